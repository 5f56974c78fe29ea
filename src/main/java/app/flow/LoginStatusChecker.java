/*
 * Reports whether the user is logged in by asking the settings object for isReady; the object is
 * fetched once at construction and queried again on each call.
 */
package app.flow;

import android.content.Context;

import app.config.LocationProfile;
import app.settings.SettingsProvider;

public final class LoginStatusChecker {
    private final LocationProfile settings;

    public LoginStatusChecker(Context context) {
        this.settings = SettingsProvider.get(context);
    }

    public final boolean isLoggedIn() {
        return settings.isReady();
    }
}
