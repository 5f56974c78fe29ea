/*
 * Looks up the row's title and percent TextViews once, so ItemAdapter can set their text on each
 * bind without searching the view tree.
 */
package ui.results;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    protected TextView titleView;
    protected TextView percentView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.itemViewTitle);
        this.percentView = itemView.findViewById(R.id.itemViewPercent);
    }
}
