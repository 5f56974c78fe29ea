/*
 * Named thumbnail widths; getWidth gives the number used to select and look up stored images.
 */
package app.category;

public enum ImageSize {
    WIDTH_64(64),
    WIDTH_128(128),
    WIDTH_120(120),
    WIDTH_240(240),
    WIDTH_360(360),
    WIDTH_480(480),
    WIDTH_720(720),
    WIDTH_960(960)
    ;

    private int width;

    ImageSize(final int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }
}
