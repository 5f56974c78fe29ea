/*
 * Static, stateless helper that cannot be instantiated; getDrawable forwards to
 * ContextCompat.getDrawable and returns the Drawable it gives.
 */
package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Reads drawable resources on every API level.
 */
public final class ResourceLoader {

    private ResourceLoader() {
    }

    /**
     * The drawable of the resource, resolved against the context's theme where the API allows.
     */
    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
