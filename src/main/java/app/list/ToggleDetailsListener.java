/*
 * Click listener that flips the clicked view's selected state. It shows the holder's details view
 * when the view becomes selected and makes it GONE when not.
 */
package app.list;

import android.view.View;

final class ToggleDetailsListener implements View.OnClickListener {
   final GiftViewHolder holder;

   ToggleDetailsListener(GiftViewHolder holder) {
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
