package app.imagecache;

/**
 * A store that keeps downloaded images on the device and hands them back as bitmaps.
 */
public interface ImageCache {
}
