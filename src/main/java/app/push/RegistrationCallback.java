/*
 * Completes a registration request started by processRegistration. It holds the identifiers read
 * from the session before the request and, when credentials arrive, stores them and calls
 * release() on the waiting ContextProvider.
 */
package app.push;

import app.config.LocationProfile;
import app.config.Session;
import app.http.ContextProvider;
import app.http.ResultCallback;
import app.loyalty.Credentials;

import api.RemoteApi;

import java.lang.ref.WeakReference;

final class RegistrationCallback implements ResultCallback<Credentials>
{
    /**
     * Held weakly so the pending request does not keep the provider alive; if the provider has
     * been collected, the result is dropped without being stored.
     */
    final WeakReference<ContextProvider> activityRef;

    final Session session;

    final LocationProfile settings;

    final RemoteApi apiClient;

    final String venueUpdateId;

    final String loyaltyId;

    final String coBrandId;

    RegistrationCallback(WeakReference<ContextProvider> activityRef, Session session, LocationProfile settings,
            RemoteApi apiClient, String venueUpdateId, String loyaltyId, String coBrandId)
    {

        this.activityRef = activityRef;
        this.session = session;
        this.settings = settings;
        this.apiClient = apiClient;
        this.venueUpdateId = venueUpdateId;
        this.loyaltyId = loyaltyId;
        this.coBrandId = coBrandId;
    }

    @Override
    public final void onResult(Credentials obj)
    {
        Credentials obj1;
        ContextProvider activity;
        obj1 = obj;
        activity = activityRef.get();
        if (activity == null)
        {
            return;
        }
        // Saves the credentials and identifiers, uploads the push token and stores any server
        // message, all before release() is called on the provider.
        SettingsSyncer.handleRegistrationResult(activity.getContext(), session, settings, apiClient,
                obj1, venueUpdateId, loyaltyId, coBrandId);
        activity.release();
        return;
    }
}
