/*
 * Lazily creates one shared instance that reads the display density from the first caller's
 * context. Later calls return that instance whatever context they pass.
 */
package screen;

import android.content.Context;

/**
 * The display's metrics, read once for the whole app.
 */
public final class ScreenMetrics {
    private static ScreenMetrics instance;

    private final float density;

    private ScreenMetrics(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public static synchronized ScreenMetrics getInstance(Context context) {
        // The synchronized method keeps two threads from each building an instance.
        if (instance == null) {
            instance = new ScreenMetrics(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The logical density: 1 on a 160 dpi screen, 2 on a 320 dpi one.
     */
    public final float getDensity() {
        return density;
    }
}
