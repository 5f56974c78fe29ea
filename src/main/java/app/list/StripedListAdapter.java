/*
 * Adapter for the settings list. Each SettingsItem becomes a row with its title and icon, and row
 * backgrounds alternate between two colors supplied by the caller. A click on a row goes through
 * ActionClickListener to the handler given to setHandler.
 */
package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import settings.SettingsItem;
import app.layout.ViewInflater;

import java.util.List;

public final class StripedListAdapter extends RecyclerView.Adapter {
   private int oddColor;
   private int evenColor;
   private List items;
   ItemActionHandler handler;

   @Override
   public final int getItemCount() {
      List list = this.items;
      // A null list, as before the first setItems call, shows zero rows.
      return list != null ? list.size() : 0;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      StripeViewHolder stripeHolder = (StripeViewHolder)holder;
      SettingsItem item = (SettingsItem)this.items.get(position);
      stripeHolder.container.setOnClickListener(new ActionClickListener(this, item));
      // Positions 0, 2 and 4 use evenColor, and 1, 3 and 5 use oddColor. A color that was never
      // set is 0, which is transparent.
      if (position % 2 == 0) {
         stripeHolder.stripeView.setBackgroundColor(this.evenColor);
      } else {
         stripeHolder.stripeView.setBackgroundColor(this.oddColor);
      }

      stripeHolder.labelView.setText(item.getTitleRes());
      stripeHolder.iconView.setImageResource(item.getIconRes());
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new StripeViewHolder(ViewInflater.inflate(parent, 2131493000, parent, false));
   }

   public final void setHandler(ItemActionHandler handler) {
      this.handler = handler;
   }

   public final void setItems(List items) {
      this.items = items;
      this.notifyDataSetChanged();
   }

   /**
    * The color setters do not redraw the list, so colors set after setItems appear only when rows
    * are bound again.
    */
   public final void setOddColor(int color) {
      this.oddColor = color;
   }

   public final void setEvenColor(int color) {
      this.evenColor = color;
   }
}
