/*
 * Keeps the title, subtitle and price text views of one sub_item_view row, plus the row's context.
 * DetailAdapter uses them to bind a coupon's name, amount and formatted expiry.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.jalmevel.android.client.standard.R;

import ui.results.BaseViewHolder;

public final class TextViewHolder extends BaseViewHolder {
    protected Context context;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView priceView;

    public TextViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.title_text);
        subtitleView = (TextView) view.findViewById(R.id.subtitle_text);
        priceView = (TextView) view.findViewById(R.id.price_text);
        context = view.getContext();
    }
}
