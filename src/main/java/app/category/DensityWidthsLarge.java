package app.category;

import model.IdSet;

import java.util.HashMap;

/**
 * Maps each screen density to the large promo image width, growing from 240 up to 480 pixels.
 */
final class DensityWidthsLarge extends HashMap {

    DensityWidthsLarge() {
        put(IdSet.LDPI, ImageSize.WIDTH_240);
        put(IdSet.MDPI, ImageSize.WIDTH_240);
        put(IdSet.HDPI, ImageSize.WIDTH_360);
        put(IdSet.XHDPI, ImageSize.WIDTH_480);
        put(IdSet.XXHDPI, ImageSize.WIDTH_480);
        put(IdSet.XXXHDPI, ImageSize.WIDTH_480);
    }
}
