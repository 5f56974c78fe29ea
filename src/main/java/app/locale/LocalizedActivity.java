/*
 * Base activity that shows its UI in a language chosen by the app rather than by the device. It
 * does this by giving every newly attached context a shared override locale. On each resume it
 * registers itself with PushApplication and asks the location profile for the current language,
 * falling back to matching the device language against the profile's list. It then compares that
 * language with the one remembered for this activity instance. On the first resume it only records
 * the language and sets the override. On a later change it sets languageChanged, updates the
 * override and posts a RecreateTask, so the rebuilt activity picks up the new locale in
 * attachBaseContext.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.language.Language;
import app.push.PushApplication;

public abstract class LocalizedActivity extends AppCompatActivity {
    private Language savedLanguage;
    /**
     * Shared by every LocalizedActivity and read only in attachBaseContext, so a change affects
     * only contexts attached afterwards, such as a recreated activity.
     */
    private static Locale overrideLocale;
    private boolean languageChanged = false;

    /**
     * The first profile language whose code equals the device's primary language code wins. When
     * no device language is available or none matches, the profile default is returned; e.g.
     * device "fr" with profile languages en and de yields the default.
     */
    private Language resolveLanguage() {
        Language language = null;
        String deviceLanguage = null;
        // LocaleList exists only from API 24, so older versions read the single default Locale
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = LocaleList.getDefault();
            if (!locales.isEmpty()) {
                deviceLanguage = locales.get(0).getLanguage();
            }
        } else {
            deviceLanguage = Locale.getDefault().getLanguage();
        }

        LocationProfile profile = new ProfileFactory(this).createProfile();

        if (deviceLanguage == null) {
            return profile.getDefaultLanguage();
        }

        for (Language profileLang : profile.getLanguages()) {
            if (profileLang.getCode().equals(deviceLanguage)) {
                language = profileLang;
                break;
            }
        }

        if (language == null) {
            return profile.getDefaultLanguage();
        }

        return language;
    }

    // Returns null when the device's primary language already matches.
    public static Locale localeForLanguage(String languageCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = LocaleList.getDefault();
            boolean isDeviceLanguage = !locales.isEmpty()
                    && locales.get(0).getLanguage().equals(languageCode);
            if (isDeviceLanguage) {
                return null;
            } else {
                Locale locale = null;

                // Prefers the device's own locale for that language so its region is kept; e.g.
                // code "de" with device list [en-US, de-AT] returns de-AT rather than a bare "de"
                // locale.
                for (int i = 0; i < locales.size(); i++) {
                    if (locales.get(i).getLanguage().equals(languageCode)) {
                        locale = locales.get(i);
                        break;
                    }
                }
                if (locale == null) {
                    locale = new Locale(languageCode);
                }
                return locale;
            }
        } else {
            if (Locale.getDefault().getLanguage().equals(languageCode)) {
                return null;
            } else
                return new Locale(languageCode);
        }
    }

    @Override
    protected final void attachBaseContext(Context base) {
        Context context = base;

        // Without an override the base context is attached unchanged, so the system locale
        // applies.
        if (overrideLocale != null) {
            // The configuration is copied before setLocale so the base resources' configuration
            // object is not modified.
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(overrideLocale);
            context = base.createConfigurationContext(configuration);
        }

        super.attachBaseContext(context);
    }

    public final boolean isLanguageChanged() {
        return languageChanged;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Restores the language this instance last showed, so that onResume can detect a change
        // made while the activity was away and recreated.
        if (bundle != null) {
            savedLanguage = bundle.getParcelable("ActivityLanguage");
        }
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        PushApplication.clearForegroundActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        PushApplication.clearForegroundActivity(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        PushApplication.setForegroundActivity(this);

        Language app_language = null;

        // Any exception while building the profile or resolving the language is printed and leaves
        // app_language null; in that case neither branch below runs.
        try {
            app_language = new ProfileFactory(
                    getApplicationContext()).createProfile().findCurrentLanguage();

            if (app_language == null)
                app_language = resolveLanguage();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // If localeForLanguage returns null here, any override left by an earlier activity stays
        // in place. The change branch below, by contrast, assigns null and so clears the override
        // when the new language matches the device.
        if (savedLanguage == null && app_language != null) {
            savedLanguage = app_language;

            Locale locale = localeForLanguage(savedLanguage.getCode());
            if (locale != null) {
                overrideLocale = locale;
            }
        } else if (app_language != null && !app_language.equals(savedLanguage)) {
            languageChanged = true;
            savedLanguage = app_language;

            overrideLocale = localeForLanguage(savedLanguage.getCode());

            // The recreate is posted rather than called directly so that the current onResume,
            // including super.onResume, completes first.
            Handler handler = new Handler();
            handler.postDelayed(new RecreateTask(this), 1);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This key must match the one read in onCreate.
        outState.putParcelable("ActivityLanguage", savedLanguage);
        super.onSaveInstanceState(outState);
    }
}
