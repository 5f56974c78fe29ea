/*
 * Maps each screen density to the large thumbnail width: 240 up to medium density, 360 for high,
 * 480 from extra-high upward.
 */
package app.category;

import app.rewards.Density;

import java.util.HashMap;

final class DensityWidthsLarge extends HashMap {

    DensityWidthsLarge() {
        put(Density.LDPI, ImageSize.WIDTH_240);
        put(Density.MDPI, ImageSize.WIDTH_240);
        put(Density.HDPI, ImageSize.WIDTH_360);
        put(Density.XHDPI, ImageSize.WIDTH_480);
        put(Density.XXHDPI, ImageSize.WIDTH_480);
        put(Density.XXXHDPI, ImageSize.WIDTH_480);
    }
}
