/*
 * Maps each screen density to the small thumbnail width: 64 up to extra-high density, 128 for the
 * two highest.
 */
package app.category;

import app.rewards.Density;

import java.util.HashMap;

final class DensityWidthsSmall extends HashMap {

    DensityWidthsSmall() {
        put(Density.LDPI, ImageSize.WIDTH_64);
        put(Density.MDPI, ImageSize.WIDTH_64);
        put(Density.HDPI, ImageSize.WIDTH_64);
        put(Density.XHDPI, ImageSize.WIDTH_64);
        put(Density.XXHDPI, ImageSize.WIDTH_128);
        put(Density.XXXHDPI, ImageSize.WIDTH_128);
    }
}
