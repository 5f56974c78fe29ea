/*
 * Reconciles the Firebase installation id with the stored push token when the id task succeeds. If
 * the registration is missing or outdated, it either replaces the old token on the server or saves
 * the same token again with the current app version.
 */
package app.push;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.util.CollectionUtils;

final class PushTokenListener implements OnSuccessListener
{
    final SettingsSyncer service;

    final Task tokenTask;

    PushTokenListener(SettingsSyncer service, Task task)
    {
        this.service = service;
        tokenTask = task;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        String token = (String) obj;
        String firebaseToken = (String) tokenTask.getResult();
        // This is read before getValidToken, which blanks the stored id when the app version has
        // changed, so it still holds the previous token to unregister.
        String existingToken = service.settings.getGcmRegistrationId();
        if ((CollectionUtils.isEmpty(service.getValidToken()) ||
                service.settings.getGcmRegisteredAppVersion() != SettingsSyncer.getVersionCode(service.getApplicationContext()))
                        && firebaseToken != null)
        {
            // Example: token A is stored at version 5, the app is now at 6 and Firebase returns B,
            // so A is unregistered and B is saved; if Firebase returns A, A is saved again with
            // version 6.
            if (!firebaseToken.equals(existingToken))
            {
                try
                {
                    SettingsSyncer.replaceRegistration(service, existingToken, firebaseToken);
                    return;
                } catch (Exception exception)
                {
                    Log.e("i", "Cannot unregister from push.", exception);
                    return;
                }
            }

            SettingsSyncer.storeVersionAndToken(service, firebaseToken,
                    SettingsSyncer.getVersionCode(service.getApplicationContext()));
        }
    }
}
