/*
 * Shows a list of cashback coupons as plain text rows, each inflated from sub_item_view and held
 * in a TextViewHolder. Each row gets the coupon name as its title, the amount followed by the
 * suffix in a small HTML tag, and an expiry line formatted with a secondary label color.
 */
package app.list;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.jalmevel.android.client.standard.R;

import app.loyalty.CashbackCoupon;
import ui.results.AnimatedAdapter;

import app.text.HtmlFormatter;
import app.util.HtmlUtils;
import app.layout.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public final class DetailAdapter extends AnimatedAdapter {
    private List items;
    private String suffix;

    /**
     * A null coupon list leaves the empty list in place. Otherwise the caller's list object is
     * kept rather than copied, so later changes to it appear once the adapter is notified.
     */
    public DetailAdapter(String suffix, ArrayList coupons) {
        items = new ArrayList();
        if (coupons != null) {
            items = coupons;
        }

        this.suffix = suffix;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextViewHolder textHolder = (TextViewHolder) holder;
        CashbackCoupon coupon = (CashbackCoupon) items.get(position);
        textHolder.titleView.setText(coupon.getName());
        // For an amount of 120 and a suffix of "pts", the HTML becomes "120 <small>pts</small>",
        // which draws the suffix smaller than the number.
        HtmlUtils.setHtml(textHolder.subtitleView, coupon.getAmount() + " <small>" + suffix + "</small>");
        String text = HtmlFormatter.formatExpiry(textHolder.context, coupon.getExpiry(),
                R.string.detail_expiry_format, R.color.label_secondary, true);
        // formatExpiry returns HTML markup, which is parsed into styled text before it is set on
        // the view.
        Spanned expiry = HtmlUtils.fromHtml(text);
        textHolder.priceView.setText(expiry);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.sub_item_view, parent, false);
        return new TextViewHolder(view);
    }
}
