/*
 * Static, stateless helper that cannot be instantiated; getColor forwards to
 * ContextCompat.getColor and returns its colour value.
 */
package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads colour resources on every API level.
 */
public final class ColorResolver {

    private ColorResolver() {
    }

    /**
     * The colour of the resource, resolved against the context's theme where the API allows.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
