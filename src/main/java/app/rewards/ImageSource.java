/*
 * Holds the full-size and thumbnail URLs of an image with a display label. Equality goes by the
 * full URL, and toString shows the label.
 */
package app.rewards;

import java.net.URL;

public final class ImageSource {
    private URL fullUrl;
    private String label;
    private URL thumbUrl;

    public ImageSource(URL fullUrl, URL thumbUrl, String label) {
        this.fullUrl = fullUrl;
        this.thumbUrl = thumbUrl;
        this.label = label;
    }

    public final URL getFullUrl() {
        return this.fullUrl;
    }

    public final URL getThumbUrl() {
        return this.thumbUrl;
    }

    /**
     * thumbUrl and label are ignored when comparing.
     */
    public final boolean equals(Object other) {
        return other != null && other instanceof ImageSource?this.fullUrl.equals(((ImageSource)other).fullUrl):false;
    }

    public final String toString() {
        return this.label;
    }
}
