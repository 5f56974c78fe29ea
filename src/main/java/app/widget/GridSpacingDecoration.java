/*
 * A RecyclerView decoration that pads every item by the same amount on all four sides, read once
 * from a dimension resource.
 */
package app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a grid evenly: each item gets half the spacing on every side, so two
 * neighbouring items are a full spacing apart and the outer items keep half a spacing from the
 * list's edge. It needs no span count, so it suits grid and staggered grid layouts alike.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    /**
     * @param context the context whose resources hold the spacing
     * @param spacingRes the dimension resource of the space between two items
     */
    public GridSpacingDecoration(final Context context, final int spacingRes) {
        // Integer division rounds down: a 9-pixel spacing gives 4 per side, so neighbours end up 8
        // pixels apart.
        halfSpacing = context.getResources().getDimensionPixelSize(spacingRes) / 2;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        // Every item gets the same offsets whatever its position, which is why neither span count
        // nor layout type matters.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
