package app.compat;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Reads the user's locale preferences (API 24 and up).
 */
public final class LocaleListConverter {

    private LocaleListConverter() {
    }

    /**
     * The preferred locale; the list must not be empty.
     */
    public static Locale firstLocale(LocaleList locales) {
        return locales.get(0);
    }
}
