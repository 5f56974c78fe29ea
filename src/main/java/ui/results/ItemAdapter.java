/*
 * RecyclerView adapter that shows each Location in its list as a row with a percentage and an HTML
 * title. Rows come from ItemViewHolder, and binding reads radius, latitude and longitude to fill
 * its two TextViews.
 */
package ui.results;

import app.text.HtmlFormatter;

import app.util.HtmlUtils;

import app.layout.ViewInflater;

import app.loyalty.Location;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {
    private String suffix;
    /**
     * The list is kept by reference, so later changes by the caller show up here; every element
     * must be a Location.
     */
    private List items;

    public ItemAdapter(String suffix, List items) {
        new ArrayList();
        this.items = items;
        this.suffix = suffix;
    }

    @Override
    public final int getItemCount() { return this.items.size(); }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Location location = (Location) this.items.get(index);

        // Whole values drop the decimal part: a radius of 25.0 shows "25%", while 12.5 shows
        // "12.5%".
        if (location.getRadius() % 1.0D == 0) {
            itemViewHolder.percentView.setText((int) location.getRadius() + "%");
        } else {
            itemViewHolder.percentView.setText(location.getRadius() + "%");
        }

        String name;
        // A longitude of -1.0 selects the open-ended form "> latitude"; otherwise the title is
        // "latitude - longitude". Either way it goes to HtmlFormatter.format with the suffix and
        // the closing small tag.
        if (location.getLongitude() == -1.0) {
            name = HtmlFormatter.format(new StringBuilder("> ").append(location.getLatitude()).append(
                    " <small>"), this.suffix, "</small>");
        } else {
            name = HtmlFormatter.format(new StringBuilder().append(location.getLatitude()).append(" - ").append(location.getLongitude()).append(
                    " <small>"), this.suffix, "</small>");
        }

        HtmlUtils.setHtml(((ItemViewHolder) holder).titleView, name);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View view = ViewInflater.inflate(container, 2131492933, container, false);
        return new ItemViewHolder(view);
    }
}
