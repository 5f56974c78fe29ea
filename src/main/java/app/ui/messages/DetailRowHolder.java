/*
 * Holds one transaction history row. The date, type, amount, points, comment and icon views are
 * looked up once at construction, so TransactionAdapter can fill them on each bind without
 * repeated findViewById calls.
 */
package app.ui.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.results.BaseViewHolder;

import com.jalmevel.android.common.clients.R;

final class DetailRowHolder extends BaseViewHolder {
    protected TextView amountView;
    protected TextView dateView;
    protected ImageView iconView;
    protected TextView noteView;
    protected TextView pointsView;
    protected View rowView;
    protected TextView typeView;

    public DetailRowHolder(View row) {
        super(row);
        // The whole row is kept so the adapter can set its alternating background color.
        this.rowView = row;
        this.dateView = (TextView) row.findViewById(R.id.row_date_value);
        this.typeView = (TextView) row.findViewById(R.id.row_type);
        this.amountView = (TextView) row.findViewById(R.id.row_amount);
        this.pointsView = (TextView) row.findViewById(R.id.row_points_value);
        this.noteView = (TextView) row.findViewById(R.id.row_comment);
        this.iconView = (ImageView) row.findViewById(R.id.row_icon);
    }
}
