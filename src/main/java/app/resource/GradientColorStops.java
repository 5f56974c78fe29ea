/*
 * Builds parallel colors and offsets arrays for a gradient, where index i in one array matches
 * index i in the other.
 */
package app.resource;

import java.util.ArrayList;

final class GradientColorStops {

    final int[] colors;
    final float[] offsets;

    GradientColorStops(int startColor, int endColor) {
        colors = new int[]{startColor, endColor};
        // Two colors sit at the ends: the start at 0.0 and the end at 1.0.
        offsets = new float[]{0.0f, 1.0f};
    }

    GradientColorStops(int startColor, int centerColor, int endColor) {
        colors = new int[]{startColor, centerColor, endColor};
        // Three colors put the center at 0.5, halfway between the ends.
        offsets = new float[]{0.0f, 0.5f, 1.0f};
    }

    GradientColorStops(ArrayList colorStops, ArrayList stopOffsets) {
        // The size comes from colorStops alone. stopOffsets needs at least as many elements, each
        // list element must be a non-null Integer or Float, and empty lists give empty arrays.
        int size = colorStops.size();
        colors = new int[size];
        offsets = new float[size];
        for (int i = 0; i < size; i++) {
            colors[i] = ((Integer)colorStops.get(i)).intValue();
            offsets[i] = ((Float)stopOffsets.get(i)).floatValue();
        }
    }
}
