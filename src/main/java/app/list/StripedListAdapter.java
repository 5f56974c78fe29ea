package app.list;

import androidx.recyclerview.widget.O0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h0_2;

import settings.SettingsItem;
import views.ViewInflater;

import java.util.List;

/**
 * Settings list whose rows alternate stripe colours by position.
 */
public final class StripedListAdapter extends h0_2 {
   private int oddColor;
   private int evenColor;
   private List items;
   ItemActionHandler handler;

   @Override
   public final int b() {
      List list = this.items;
      // A null list counts as empty, so binding is never asked for before items are set.
      return list != null ? list.size() : 0;
   }

   @Override
   public final void m(O0_2 holder, int position) {
      StripeViewHolder stripeHolder = (StripeViewHolder)holder;
      SettingsItem item = (SettingsItem)this.items.get(position);
      stripeHolder.container.setOnClickListener(new ActionClickListener(this, item));
      // Even positions, starting at 0, take the even colour.
      if (position % 2 == 0) {
         stripeHolder.stripeView.setBackgroundColor(this.evenColor);
      } else {
         stripeHolder.stripeView.setBackgroundColor(this.oddColor);
      }

      stripeHolder.labelView.setText(item.getTitleRes());
      stripeHolder.iconView.setImageResource(item.getIconRes());
   }

   @Override
   public final O0_2 n(RecyclerView parent, int viewType) {
      return new StripeViewHolder(ViewInflater.inflate(parent, 2131493000, parent, false));
   }

   public final void setHandler(ItemActionHandler handler) {
      this.handler = handler;
   }

   /**
    * Replaces the list and tells the view to rebind everything.
    */
   public final void setItems(List items) {
      this.items = items;
      this.g();
   }

   /**
    * Colours apply only on the next bind.
    */
   public final void setOddColor(int color) {
      this.oddColor = color;
   }

   public final void setEvenColor(int color) {
      this.evenColor = color;
   }
}
