/*
 * Follow-up step run by replaceRegistration once the old token's request reports back; it saves
 * the new token with the current version and uploads it, and a null token is skipped.
 */
package app.push;

final class UnregisterPushTask implements Runnable
{
    final SettingsSyncer service;

    final String token;

    UnregisterPushTask(SettingsSyncer service, String token)
    {

        this.service = service;
        this.token = token;
    }

    @Override
    public final void run()
    {
        try
        {
            service.saveTokenAndUpload(token);
            return;
        } catch (Exception exception)
        {
            exception.printStackTrace();
            return;
        }
    }
}
