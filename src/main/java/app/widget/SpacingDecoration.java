/*
 * Adds a fixed top offset, from R.dimen.grid_spacing, to every list item except the first.
 */
package app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.R;

/**
 * Puts the grid spacing between the rows of a vertical list; the first row keeps no space above
 * it.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(final Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition gives RecyclerView.NO_POSITION, which is -1, for a view being
        // removed, so such views get no top space either. Position 3 gets the full spacing.
        outRect.set(0, position > 0 ? spacing : 0, 0, 0);
    }
}
