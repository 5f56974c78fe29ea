/*
 * Supplies per-card offsets to a RecyclerView, using a padding read once, in pixels, from a
 * dimension resource.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.R;

/**
 * Insets the offer cards of a vertical list from the list's sides by the external padding and
 * separates them by the same amount; the last card also keeps it below.
 */
public final class OfferItemDecoration extends RecyclerView.ItemDecoration {
    private final int padding;

    public OfferItemDecoration(final Context context) {
        padding = context.getResources().getDimensionPixelSize(R.dimen.external_padding);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // NO_POSITION, as for a view being removed, counts as not last. With a padding of 16 px
        // and 3 items, each card gets 16 on its left, top and right, and only the third also gets
        // 16 below.
        final boolean last = position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
        outRect.set(padding, padding, padding, last ? padding : 0);
    }
}
