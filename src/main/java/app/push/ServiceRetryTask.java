/*
 * Context provider that registerTokenAsync attaches to its ErrorHandler. Its release() sends the
 * same token request again with the same callback, and it supplies the owning SettingsSyncer's
 * application context.
 */
package app.push;

import app.http.ContextProvider;

import android.content.Context;

final class ServiceRetryTask extends ContextProvider
{
    final SettingsSyncer service;

    final String token;

    final Runnable callback;

    ServiceRetryTask(SettingsSyncer service, String token, Runnable callback)
    {
        super();

        this.service = service;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final Context getContext()
    {
        return service.getApplicationContext();
    }

    @Override
    public final void release()
    {
        try
        {
            service.registerTokenAsync(token, callback);
            return;
        } catch (Exception exception)
        {
            // Failures are only printed, so a failed repeat does not reach the caller of
            // release().
            exception.printStackTrace();
            return;
        }
    }
}
