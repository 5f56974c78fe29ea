/*
 * Adds static entry points to the app's base application for finishing a login and for switching
 * route tracking on and off. Login results go straight to SettingsSyncer.handleRegistrationResult.
 * Tracking goes to the job scheduling of the standard application class. The class is abstract, so
 * it is used only through a subclass.
 */
package app.push;

import app.config.LocationProfile;
import app.config.Session;
import app.loyalty.Credentials;

import api.RemoteApi;

import android.content.Context;

import com.jalmevel.android.client.standard.StandardJalmevelApplication;

/**
 * The app's base application. The push registration, the foreground activity and the permission
 * requests live in {@link SettingsSyncer}; this class opens them to the rest of the app and adds
 * the login and location tracking entry points.
 */
public abstract class PushApplication extends SettingsSyncer
{
    /**
     * Saves the account data of a completed login and uploads the push token.
     *
     * @param context     The application context.
     * @param session     The session to update.
     * @param settings    The settings to update.
     * @param apiClient   The API used to fetch missing permissions.
     * @param credentials The new account data.
     * @param email       The account's e-mail.
     * @param openId      The open id, or null.
     * @param password    The password, or null.
     */
    public static void handleRegistrationResult(Context context, Session session,
            LocationProfile settings, RemoteApi apiClient, Credentials credentials, String email,
            String openId, String password)
    {
        // Passes every argument on unchanged; SettingsSyncer saves the account and uploads the
        // token.
        SettingsSyncer.handleRegistrationResult(context, session, settings, apiClient, credentials,
                        email, openId, password);
    }

    /**
     * Completes a login made through an external provider: the open id is stored and no password.
     *
     * @param context     The application context.
     * @param session     The session to update.
     * @param settings    The settings to update.
     * @param apiClient   The API used to fetch missing permissions.
     * @param credentials The new account data.
     * @param email       The account's e-mail.
     * @param openId      The open id of the provider account.
     * @param password    The password, or null.
     */
    public static void completeLogin(Context context, Session session, LocationProfile settings,
            RemoteApi apiClient, Credentials credentials, String email, String openId,
            String password)
    {
        // Makes the same call with the same arguments as handleRegistrationResult, so openId and
        // password are passed on exactly as given.
        SettingsSyncer.handleRegistrationResult(context, session, settings, apiClient, credentials,
                        email, openId, password);
    }

    /**
     * Starts the periodic location updates of the route tracking.
     *
     * @param context The context.
     */
    public static void startTracking(Context context)
    {
        // Scheduling is left to scheduleLocationJob of the standard application class; nothing
        // else is set up here.
        StandardJalmevelApplication.scheduleLocationJob(context);
    }

    /**
     * Starts the location tracking once the location permission is granted.
     *
     * @param context The context.
     */
    public static void startLocationTracking(Context context)
    {
        // Adds nothing to startTracking and checks no permission, so the caller must already hold
        // the permission when it calls this.
        startTracking(context);
    }

    /**
     * Stops the periodic location updates.
     */
    public static void stopTracking()
    {
        // The counterpart of startTracking. It works through cancelAllJobs and, unlike the start
        // methods, takes no Context.
        StandardJalmevelApplication.cancelAllJobs();
    }
}
