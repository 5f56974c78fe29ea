/*
 * Error path of processRegistration, wrapped in an ErrorRunnableHandler. If the waiting provider
 * is still reachable, it logs the user out when still marked logged in, relaunches the initial
 * activity and shows a toast.
 */
package app.push;

import app.http.ContextProvider;

import android.widget.Toast;

import java.lang.ref.WeakReference;

final class ToastRunnable implements Runnable
{
    final WeakReference<ContextProvider> activityRef;

    ToastRunnable(WeakReference<ContextProvider> activityRef)
    {
        this.activityRef = activityRef;
    }

    @Override
    public final void run()
    {
        try
        {
            ContextProvider activity = activityRef.get();
            // If the provider has already been collected, nothing is done.
            if (activity != null)
            {
                SettingsSyncer.dismissAllNotifications(activity.getContext(), true);
                Toast.makeText(activity.getContext(), 2131820955, 1)
                                .show();
                return;
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
