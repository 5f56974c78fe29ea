/*
 * Toggles the clicked view's selected state and shows the holder's detail text when it becomes
 * selected, removing the text with GONE otherwise. The view's own selected flag is the only toggle
 * state kept.
 */
package app.list;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final ExpandableViewHolder holder;

    ToggleClickListener(ExpandableViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        boolean selected = !view.isSelected();
        view.setSelected(selected);
        int visibility = selected ? View.VISIBLE : View.GONE;
        holder.detailView.setVisibility(visibility);
    }
}
