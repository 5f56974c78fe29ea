/*
 * Screen density buckets, each with a label, its dpi and a scale equal to dpi / 160, so MDPI is
 * 1.0. fromDisplay picks the bucket for the current screen.
 */
package app.rewards;

import android.content.Context;

public enum Density {
    LDPI(0.75F, "ldpi", 120),
    MDPI(1.0F, "mdpi", 160),
    HDPI(1.5F, "hdpi", 240),
    XHDPI(2.0F, "xhdpi", 320),
    XXHDPI(3.0F, "xxhdpi", 480),
    XXXHDPI(4.0F, "xxxhdpi", 640);

    private float scale;
    private String label;
    private int dpi;

    Density(float scale, String label, int dpi) {
        this.scale = scale;
        this.label = label;
        this.dpi = dpi;
    }
    public static Density fromDisplay(Context context) {
        int screenDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Rounds down to the highest bucket whose dpi is not above the screen's. For example, 420
        // dpi gives XHDPI (320) and 640 or more gives XXXHDPI. Anything under 160 gives LDPI.
        return screenDpi >= 640?XXXHDPI:(screenDpi >= 480?XXHDPI:(screenDpi >= 320?XHDPI:(screenDpi >= 240?HDPI:(screenDpi >= 160?MDPI:LDPI))));
    }
    /**
     * The same as fromDisplay.
     */
    public static Density fromContext(Context context) {
        return fromDisplay(context);
    }

    public int getDpi() {
        return dpi;
    }

    public String getLabel() {
        return label;
    }

    public float getScale() {
        return scale;
    }

    public String toString() {
        return this.label;
    }
}
