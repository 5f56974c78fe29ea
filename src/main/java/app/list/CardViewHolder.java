/*
 * View holder for a card row. The constructor looks up the description, icon, divider, summary,
 * extra and value views once by resource id. It also keeps the row's Context so the adapter can
 * read strings and format dates while binding.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.results.BaseViewHolder;

public final class CardViewHolder extends BaseViewHolder {
   protected Context context;
   protected TextView descriptionView;
   protected ImageView iconView;
   protected View dividerView;
   protected TextView summaryView;
   protected TextView extraView;
   protected TextView valueView;

   public CardViewHolder(View view) {
      super(view);
      this.descriptionView = (TextView)view.findViewById(2131296374);
      this.iconView = (ImageView)view.findViewById(2131296376);
      this.dividerView = view.findViewById(2131296372);
      this.summaryView = (TextView)view.findViewById(2131296371);
      this.extraView = (TextView)view.findViewById(2131296375);
      this.valueView = (TextView)view.findViewById(2131296373);
      this.context = view.getContext();
   }
}
