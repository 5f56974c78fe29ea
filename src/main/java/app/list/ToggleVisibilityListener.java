/*
 * Same toggle as for gift rows, but for ExtendedViewHolder: each click inverts the selected state,
 * shows the details view when selected and makes it GONE when not.
 */
package app.list;

import android.view.View;

final class ToggleVisibilityListener implements View.OnClickListener {
    final ExtendedViewHolder holder;

    ToggleVisibilityListener(ExtendedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        boolean selected = view.isSelected() ^ true;
        view.setSelected(selected);
        int visibility;
        if (selected) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        holder.detailsView.setVisibility(visibility);
    }
}
