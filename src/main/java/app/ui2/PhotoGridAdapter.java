/*
 * RecyclerView adapter that binds each HotDeal's name and thumbnail to a ThumbnailViewHolder. It
 * is also the ImageListener of its own ThumbnailLoader. Each reported image load therefore calls
 * notifyDataSetChanged, every visible row is bound again, and the loader is asked for each row's
 * image once more.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.http.ImageListener;
import app.imagecache2.ThumbnailLoader;
import app.rewards.Dimensions;
import app.loyalty.HotDeal;
import app.layout.ViewInflater;
import app.settings.SettingsProvider;
import app.store.DisplayConfig;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.common.exception.NoThumbnailException;

import java.net.MalformedURLException;
import java.util.List;

/**
 * An adapter to map photos to Views.
 */
final class PhotoGridAdapter extends RecyclerView.Adapter implements ImageListener {
	private List<HotDeal> photos;
	private ThumbnailLoader thumbnailLoader;

	public PhotoGridAdapter(final Context context, final List<HotDeal> photos) throws MalformedURLException {
		super();
		// The caller's list is kept by reference, so its current size decides getItemCount.
		this.photos = photos;
		this.thumbnailLoader = new ThumbnailLoader(context, this, DisplayConfig.getInstance(context),
				SettingsProvider.get(context));
	}

	@Override
	public final int getItemCount() {
		return photos.size();
	}

	@Override
	public final long getItemId(final int position) {
		final HotDeal photo = photos.get(position);
		return photo.getId();
	}

	@Override
	public final void onImageLoaded(final Bitmap bitmap, final String url) {
		// The bitmap and url are not used; a single load refreshes all rows.
		notifyDataSetChanged();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		final ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
		final HotDeal photo = photos.get(position);
		
		holder.title.setText(photo.getName());
		Bitmap bitmap = null;
		try {
			// The photo id as a string is the key of the request; on NoThumbnailException the
			// bitmap stays null and the row shows no image, which also clears a bitmap left from a
			// recycled row.
			bitmap = thumbnailLoader.getVenueImage(Dimensions.FULL_SCREEN_WIDTH, photo.getImage(), String.valueOf(photo.getId()));
        } catch (NoThumbnailException e) {
            e.printStackTrace();
        }
        holder.image.setImageBitmap(bitmap);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = ViewInflater.inflate(parent, R.layout.activity_photos_item, parent, false);
		return new ThumbnailViewHolder(view);
	}
}
