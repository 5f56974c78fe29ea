package app.category;

import model.IdSet;

import java.util.HashMap;

/**
 * Maps each screen density to the small category icon width; only XXHDPI and above get 128 pixels.
 */
final class DensityWidthsSmall extends HashMap {

    DensityWidthsSmall() {
        put(IdSet.LDPI, ImageSize.WIDTH_64);
        put(IdSet.MDPI, ImageSize.WIDTH_64);
        put(IdSet.HDPI, ImageSize.WIDTH_64);
        put(IdSet.XHDPI, ImageSize.WIDTH_64);
        put(IdSet.XXHDPI, ImageSize.WIDTH_128);
        put(IdSet.XXXHDPI, ImageSize.WIDTH_128);
    }
}
