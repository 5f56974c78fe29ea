/*
 * Gives registration screens a static way to store the account a server call returned.
 */
package app.registration;

import android.content.Context;

import api.RemoteApi;
import app.config.LocationProfile;
import app.config.Session;
import app.loyalty.Credentials;
import app.push.PushApplication;

/**
 * Stores the account of a registration or profile update.
 */
public final class RegistrationHandler {
    /**
     * Registration mode: 0 registers with e-mail and password.
     */
    public static final int mode = 0;

    /**
     * The class has only static members, so no instance is made.
     */
    private RegistrationHandler() {
    }

    /**
     * Saves the returned account and uploads the push token.
     */
    public static void handleRegistrationResult(Context context, Session session, LocationProfile settings, RemoteApi apiClient, Credentials credentials, String email, String openId, String password) {
        // The call goes on to PushApplication and from there, unchanged, to
        // SettingsSyncer.handleRegistrationResult.
        PushApplication.handleRegistrationResult(context, session, settings, apiClient, credentials, email, openId, password);
    }
}
