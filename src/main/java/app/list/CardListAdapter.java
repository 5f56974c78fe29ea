/*
 * RecyclerView adapter that shows CardData entries as cards with a program name, a summary of
 * quantity, value and unit, an icon and a date. The constructor reads a session and whether the
 * profile shows customer points. In that mode, an entry whose program is inactive and whose level
 * differs from the session account's level uses the badge icon and another date color, and its
 * views are disabled.
 */
package app.list;

import android.content.Context;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ProfileFactory;
import app.config.Session;
import app.config.SessionFactory;

import app.rewards.CardData;
import app.text.HtmlFormatter;
import app.layout.ViewInflater;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class CardListAdapter extends RecyclerView.Adapter {
   private List items = new ArrayList();
   private String unit;
   private Session settings;
   private boolean premiumMode;

   public CardListAdapter(Context context, ArrayList items, String unit) {
      this.items = items;
      this.unit = unit;
      this.settings = SessionFactory.createSession(context);
      ProfileFactory profileFactory = new ProfileFactory(context);
      this.premiumMode = profileFactory.createProfile().getShowCustomerPoints();
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      CardViewHolder cardHolder = (CardViewHolder)holder;
      CardData data = (CardData)this.items.get(position);
      // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the description keeps its space in the row
      // even when hidden.
      if (!data.getProgram().isActive()) {
         cardHolder.descriptionView.setText(data.getProgram().getName());
         cardHolder.descriptionView.setVisibility(0);
      } else {
         cardHolder.descriptionView.setVisibility(4);
      }

      String pattern = cardHolder.context.getString(2131820959);
      boolean otherAccount = false;
      // MessageFormat applies locale number formatting to numeric arguments, so a quantity of 1500
      // appears as 1,500 in an English locale.
      String summary = MessageFormat.format(pattern, data.getQuantity(), data.getValue(), this.unit);
      cardHolder.summaryView.setText(summary);
      if (!data.getProgram().isActive()) {
         // items of an account other than the current one are shown dimmed
         if (this.premiumMode && this.settings.getAccount() != null && this.settings.getAccount().getLevel() != data.getProgram().getLevel()) {
            otherAccount = true;
         }

         // otherAccount can only be true inside this inactive branch, so active programs never use
         // the badge icon.
         int iconRes = otherAccount ? data.getProgram().getBadgeRes() : data.getProgram().getIconRes();
         cardHolder.iconView.setImageResource(iconRes);
         cardHolder.iconView.setVisibility(0);
      } else {
         cardHolder.iconView.setVisibility(4);
      }

      // The color resource follows otherAccount, which stays false for active programs and outside
      // premium mode.
      Spanned valueText = HtmlFormatter.format(cardHolder.context, data.getDate(), otherAccount ? 2131099988 : 2131099985);
      cardHolder.valueView.setText(valueText);
      // Enabled states are written only in premium mode. The description's enabled state is set
      // only for inactive programs, the only case where it is visible.
      if (this.premiumMode) {
         if (!data.getProgram().isActive()) {
            cardHolder.descriptionView.setEnabled(!otherAccount);
         }

         TextView valueView = cardHolder.valueView;
         boolean enabled = !otherAccount;
         valueView.setEnabled(enabled);
         cardHolder.dividerView.setEnabled(enabled);
         cardHolder.summaryView.setEnabled(enabled);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every row inflates the same layout, and viewType is not used.
      return new CardViewHolder(ViewInflater.inflate(parent, 2131492936, parent, false));
   }
}
