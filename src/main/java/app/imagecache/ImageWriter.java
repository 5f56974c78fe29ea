package app.imagecache;

/**
 * A store that writes downloaded files (images, unpacked icon archives) to the device.
 */
public interface ImageWriter {
}
