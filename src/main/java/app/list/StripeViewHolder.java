/*
 * View holder for a striped settings row. The root view must be a FrameLayout, which serves as the
 * click target, and the stripe, label and icon views are looked up once.
 */
package app.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class StripeViewHolder extends RecyclerView.ViewHolder {
   protected FrameLayout container;
   protected View stripeView;
   protected TextView labelView;
   protected ImageView iconView;

   public StripeViewHolder(View view) {
      super(view);
      this.container = (FrameLayout)view;
      this.stripeView = view.findViewById(2131296931);
      this.labelView = (TextView)view.findViewById(2131296932);
      this.iconView = (ImageView)view.findViewById(2131296930);
   }
}
