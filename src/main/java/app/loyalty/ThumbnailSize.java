/*
 * Lists the allowed thumbnail pixel sizes; fromPixels needs an exact match, so 72 gives W_72 while
 * 100 gives null.
 */
package app.loyalty;

public enum ThumbnailSize {
    W_48(48), W_64(64), W_72(72), W_96(96), W_128(128);
    
    private int pixels;

    private ThumbnailSize(int i) {
        this.pixels = i;
    }

    public static ThumbnailSize fromPixels(int i) {
        for (ThumbnailSize thumbnailSize : values()) {
            if (thumbnailSize.pixels == i) {
                return thumbnailSize;
            }
        }
        return null;
    }

    public final int getPixels() {
        return this.pixels;
    }
}
