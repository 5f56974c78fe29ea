/*
 * Holds the title and image views of one activity_photos_item row, looked up once when the holder
 * is created so that PhotoGridAdapter can bind rows without searching the view tree again.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.R;

/**
 * Maps a thumnail to a view.
 */
public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
	protected TextView title;
	protected ImageView image;

	public ThumbnailViewHolder(final View itemView) {
		super(itemView);
		itemView.getContext();
		title = (TextView) itemView.findViewById(R.id.activity_photos_item_title);
		image = (ImageView) itemView.findViewById(R.id.activity_photos_item_image);
	}
}
