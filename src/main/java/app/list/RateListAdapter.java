/*
 * Lists the cashback rules that have a positive percent. Each row shows the rule name with the
 * suffix, its percent and a description, plus the tier name and icon when the rule's tier is not
 * active. When the profile enables showing customer amounts and an account exists, rows whose tier
 * level differs from the account's level are drawn as mismatched. A mismatched row uses a badge
 * instead of the icon, a darker description color and disabled text views. The session and the
 * profile flag are read once, in the constructor.
 */
package app.list;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.jalmevel.android.client.standard.R;

import app.config.ProfileFactory;
import app.config.Session;
import app.config.SessionFactory;

import app.text.HtmlFormatter;
import app.rewards.CashbackRule;
import app.util.HtmlUtils;
import app.layout.ViewInflater;

import java.util.ArrayList;
import java.util.Iterator;

public final class RateListAdapter extends RecyclerView.Adapter {
    private String suffix;
    private ArrayList items;
    private boolean priceDisplayEnabled;
    private Session session;

    /**
     * Rules with a percent of zero or below are dropped here, so positions count only the kept
     * rules. rules must not be null, since its iterator is taken directly.
     */
    public RateListAdapter(Context context, ArrayList rules, String suffix) {
        items = new ArrayList();
        Iterator rule = rules.iterator();

        while (rule.hasNext()) {
            CashbackRule next = (CashbackRule) rule.next();
            if (next.getPercent() > 0.0D) {
                items.add(next);
            }
        }

        this.suffix = suffix;
        session = SessionFactory.createSession(context);
        ProfileFactory profileFactory = new ProfileFactory(context);
        priceDisplayEnabled = profileFactory.createProfile().getShowCustomerAmount();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardHolder = (CardViewHolder) holder;
        CashbackRule cashbackRule = (CashbackRule) items.get(position);
        boolean _tierMismatch = false;

        // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, which keeps the space of the
        // hidden tier name.
        if (!cashbackRule.getTier().isActive()) {
            cardHolder.descriptionView.setText(cashbackRule.getTier().getName());
            cardHolder.descriptionView.setVisibility(0);
        } else {
            cardHolder.descriptionView.setVisibility(4);
        }

        // For a rule named "Food" and a suffix of "pts", this gives "> Food <small>pts</small>",
        // with the suffix drawn smaller.
        String summary = "> " + cashbackRule.getName() + " <small>" + suffix + "</small>";
        HtmlUtils.setHtml(cardHolder.summaryView, summary);
        // String concatenation keeps the double's decimal form, so 5.0 becomes "5.0%".
        String percent = cashbackRule.getPercent() + "%";
        cardHolder.extraView.setText(percent);
        // A mismatch is possible only when price display is on and an account exists; the account
        // tier's level is compared with the rule tier's level.
        if (priceDisplayEnabled && session.getAccount() != null && session.getAccount().getLevel() != cashbackRule.getTier().getLevel()) {
            _tierMismatch = true;
        }

        if (!cashbackRule.getTier().isActive()) {
            // A mismatched tier shows its badge instead of its icon.
            int icon = _tierMismatch ? cashbackRule.getTier().getBadgeRes() : cashbackRule.getTier().getIconRes();
            cardHolder.iconView.setImageResource(icon);
            cardHolder.iconView.setVisibility(0);
        } else {
            cardHolder.iconView.setVisibility(4);
        }

        // Mismatched rows get the tab_dark color for the description; other rows get
        // label_secondary.
        Spanned description = HtmlFormatter.formatText(cardHolder.context,
                cashbackRule.getDescription(), _tierMismatch ? R.color.tab_dark : R.color.label_secondary);
        cardHolder.valueView.setText(description);

        // Enabled states are set only when price display is on; otherwise they stay as the layout
        // defines them.
        if (priceDisplayEnabled) {
            // The tier name is enabled or disabled only when it is shown, which happens for
            // inactive tiers.
            if (!cashbackRule.getTier().isActive()) {
                cardHolder.descriptionView.setEnabled(!_tierMismatch);
            }

            TextView valueView = cardHolder.valueView;
            boolean enabled = !_tierMismatch;
            valueView.setEnabled(enabled);
            cardHolder.dividerView.setEnabled(enabled);
            cardHolder.summaryView.setEnabled(enabled);
            cardHolder.extraView.setEnabled(enabled);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = ViewInflater.inflate(parent, R.layout.rate_item, parent, false);
        CardViewHolder holder = new CardViewHolder(view);
        // The extra view holds the percent text, so it is made visible once when the holder is
        // created.
        holder.extraView.setVisibility(View.VISIBLE);
        return holder;
    }
}
