/*
 * Keeps one application context in a static field for code without a context of its own. The three
 * getters all return that field, so each returns null until init runs.
 */
package reporting;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own (fragments before attach,
 * notifications, presenters). The application sets it in onCreate.
 */
public final class ReportLog {
    private static Context appContext;

    private ReportLog() {
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void init(Context context) {
        // Storing the application context instead of the one passed in keeps an activity passed
        // here from being held after it closes.
        appContext = context.getApplicationContext();
    }

    /**
     * @return the application context, or null before {@link #init(Context)}
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getInstance() {
        return appContext;
    }
}
