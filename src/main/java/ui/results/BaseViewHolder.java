/*
 * Base view holder that only passes the row view to RecyclerView.ViewHolder.
 */
package ui.results;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) { super(itemView); }
}
