package app.config;

import app.storage.PreferenceStore;

import android.content.Context;

/**
 * Configuration profile factory.
 */
public final class ProfileFactory {
    /**
     * Configuration profile factory.
     * @param context context used by profiles
     */
    public ProfileFactory(Context context) {
        // Every profile created by this factory shares one preference store and one configuration
        // instance.
        this.store = new PreferenceStore(context);
        this.profileSource = new AppConfigFactory(context).getConfig();
    }

    private PreferenceStore store;
    private AppConfigImpl profileSource;

    /**
     * Creates location profile.
     * @return profile instance
     */
    public final LocationProfile createProfile() {
        // Each call returns a new repository wrapping the same shared store and configuration.
        return new SettingsRepository(this.store, this.profileSource);
    }
}
