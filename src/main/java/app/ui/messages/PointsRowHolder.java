/*
 * Holds one row of the venue summary list. The merchant name, total and balance views are looked
 * up once so SummaryAdapter can fill them on each bind, and the row view takes the background
 * color.
 */
package app.ui.messages;

import android.view.View;
import android.widget.TextView;

import ui.results.BaseViewHolder;

import com.jalmevel.android.common.clients.R;

final class PointsRowHolder extends BaseViewHolder {
    protected TextView balanceView;
    protected TextView nameView;
    protected View rowView;
    protected TextView totalView;

    public PointsRowHolder(View row) {
        super(row);
        this.rowView = row;
        this.nameView = (TextView) row.findViewById(R.id.row_merchant_name);
        this.balanceView = (TextView) row.findViewById(R.id.row_balance_value);
        this.totalView = (TextView) row.findViewById(R.id.row_total_value);
    }
}
