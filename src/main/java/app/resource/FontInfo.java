/*
 * Describes one font entry by uri, file name, TrueType collection index, weight, style and italic
 * flag. Only the constructor sets these values, and the getters read them back.
 */
package app.resource;

public final class FontInfo {

    private final String uri;
    private String fileName;
    private boolean italic;
    private int style;
    private int ttcIndex;
    private int weight;

    /**
     * The parameter order is ttcIndex, weight, style, uri, fileName, italic, which differs from
     * the field order, so callers must match it by position.
     */
    public FontInfo(int ttcIndex, int weight, int style, String uri, String fileName, boolean italic) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.italic = italic;
        this.fileName = fileName;
        this.weight = weight;
        this.style = style;
    }

    public final String getUri() {
        return uri;
    }

    public final boolean isItalic() {
        return italic;
    }

    public final int getStyle() {
        return style;
    }

    public final int getWeight() {
        return weight;
    }

    public final int getTtcIndex() {
        return ttcIndex;
    }

    public final String getFileName() {
        return fileName;
    }
}
