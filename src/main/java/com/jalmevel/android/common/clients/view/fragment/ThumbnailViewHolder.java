/*
 * View holder that looks up the thumbnail image view once, when the row is created, so binding
 * does not search the row each time.
 */
package com.jalmevel.android.common.clients.view.fragment;

import com.jalmevel.android.common.clients.R;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
	protected ImageView thumbnail;

	public ThumbnailViewHolder(final View itemView) {
		super(itemView);
		thumbnail = itemView.findViewById(R.id.thumbnail);
		itemView.getContext();
	}
}
