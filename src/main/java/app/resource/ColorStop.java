/*
 * Holds one ComplexColorCompat together with an int offset and an int color as a resource item.
 * All three are set once in the constructor and only read back. The constructor takes offset
 * before color, which differs from the field order.
 */
package app.resource;

import androidx.core.content.res.ComplexColorCompat;

public final class ColorStop implements ResourceItem {

    private final int color;
    private final ComplexColorCompat complexColor;
    private final int offset;

    public ColorStop(ComplexColorCompat complexColor, int offset, int color) {
        this.complexColor = complexColor;
        this.offset = offset;
        this.color = color;
    }

    public final int getOffset() {
        return offset;
    }

    public final ComplexColorCompat getComplexColor() {
        return complexColor;
    }

    public final int getColor() {
        return color;
    }
}
