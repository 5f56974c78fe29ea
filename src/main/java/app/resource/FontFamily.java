/*
 * Wraps a FontInfo array as a resource item; getEntries returns the same array reference the
 * constructor received.
 */
package app.resource;

public final class FontFamily implements ResourceItem {

    private final FontInfo[] entries;

    public FontFamily(FontInfo[] fontInfoArray) {
        entries = fontInfoArray;
    }

    public final FontInfo[] getEntries() {
        return entries;
    }
}
