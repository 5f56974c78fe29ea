package app.resource;

import E.a_2;

public final class ColorStop implements ResourceItem {

    private final int color;
    private final a_2 complexColor;
    private final int offset;

    /**
     * Arguments are complexColor, offset, color. The offset is an int, unlike the float offsets in
     * GradientColorStops.
     */
    public ColorStop(a_2 complexColor, int offset, int color) {
        this.complexColor = complexColor;
        this.offset = offset;
        this.color = color;
    }

    public final int getOffset() {
        return offset;
    }

    public final a_2 getComplexColor() {
        return complexColor;
    }

    public final int getColor() {
        return color;
    }
}
