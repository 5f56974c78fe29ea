/*
 * Reports each uncaught exception to the log and Crashlytics, then passes it to the handler that
 * was the default before this one was installed, which is how SettingsSyncer.onCreate sets it up.
 */
package app.push;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

final class CrashReportingHandler implements Thread.UncaughtExceptionHandler
{
    final Thread.UncaughtExceptionHandler previousHandler;

    CrashReportingHandler(Thread.UncaughtExceptionHandler previousHandler)
    {
        this.previousHandler = previousHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable)
    {
        Log.e("i", String.valueOf(throwable.getMessage()));
        throwable.printStackTrace();
        FirebaseCrashlytics.getInstance()
                .recordException(throwable);
        Thread.UncaughtExceptionHandler exceptionHandler = previousHandler;
        if (exceptionHandler != null)
        {
            exceptionHandler.uncaughtException(thread, throwable);
        } else
        {
            // With no earlier handler to delegate to, the process is ended here with exit status
            // 2.
            System.exit(2);
        }
    }
}
