/*
 * Shows one row per venue in a NearbyVenues result, followed by a single totals row. Venue rows
 * alternate the even and odd colors and show the merchant name with its total and balance. The
 * last row uses the totals color, a bold theme-colored label and the overall total and balance.
 * Every row uses the same PointsRowHolder layout, and setData replaces the data and redraws
 * everything.
 */
package app.ui.messages;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import compat.PermissionChecker;
import app.rewards.model.LocationInfo;
import app.rewards.model.NearbyVenues;
import app.layout.ViewInflater;
import ui.results.BaseViewHolder;

import com.jalmevel.android.common.clients.R;

import java.text.MessageFormat;

public final class SummaryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setData is called; getItemCount returns 0 then, so no row is bound without data.
     */
    private NearbyVenues data;
    private int evenColor;
    private int oddColor;
    private int totalColor;

    public SummaryAdapter(Context context) {
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        NearbyVenues nearbyVenues = this.data;
        // Example: three venues give four rows, positions 0 to 2 for venues and 3 for the totals.
        // Null data or an empty venue list gives zero rows, so the totals row never appears alone.
        return (nearbyVenues == null || nearbyVenues.getVenues().isEmpty()) ? 0 : this.data.getVenues().size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PointsRowHolder pointsRowHolder = (PointsRowHolder) ((BaseViewHolder) holder);
        if (position < this.data.getVenues().size()) {
            if (position % 2 == 0) {
                pointsRowHolder.rowView.setBackgroundColor(this.evenColor);
            } else {
                pointsRowHolder.rowView.setBackgroundColor(this.oddColor);
            }
            LocationInfo locationInfo = (LocationInfo) this.data.getVenues().get(position);
            // Because holders are reused, venue rows reset the name color and style that a totals
            // row may have left behind.
            pointsRowHolder.nameView.setTextColor(PermissionChecker.getColor(this.context, R.color.gray_dark));
            pointsRowHolder.nameView.setTypeface(null, 0);
            pointsRowHolder.nameView.setText(locationInfo.getMerchant().getName());
            // The pattern ###.## prints at most two decimals, with no grouping and no trailing
            // zeros: 12.5 stays 12.5, and 3.456 becomes 3.46.
            pointsRowHolder.totalView.setText(MessageFormat.format("{0,number,###.##}", Double.valueOf(locationInfo.getTotal())));
            pointsRowHolder.balanceView.setText(MessageFormat.format("{0,number,###.##}", Double.valueOf(locationInfo.getBalance())));
            return;
        }
        // Last row shows the totals
        pointsRowHolder.rowView.setBackgroundColor(this.totalColor);
        // Reached only at the position equal to the venue count, which is the final row.
        pointsRowHolder.nameView.setText(this.context.getString(R.string.message_latest_item_total));
        pointsRowHolder.nameView.setTextColor(PermissionChecker.getColor(this.context, R.color.jalmevel_theme));
        pointsRowHolder.nameView.setTypeface(null, 1);
        pointsRowHolder.totalView.setText(MessageFormat.format("{0,number,###.##}", Double.valueOf(this.data.getTotal())));
        pointsRowHolder.balanceView.setText(MessageFormat.format("{0,number,###.##}", Double.valueOf(this.data.getBalance())));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PointsRowHolder(ViewInflater.inflate(parent, R.layout.view_latest_message_row, parent, false));
    }

    public final void setData(NearbyVenues data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public final void setOddColor(int color) {
        this.oddColor = color;
    }

    public final void setEvenColor(int color) {
        this.evenColor = color;
    }

    public final void setTotalColor(int color) {
        this.totalColor = color;
    }
}
