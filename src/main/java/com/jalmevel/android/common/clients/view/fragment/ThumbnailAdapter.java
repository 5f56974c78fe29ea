package com.jalmevel.android.common.clients.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.O0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h0_2;

import com.jalmevel.android.common.exception.NoThumbnailException;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.http.ImageListener;
import app.imagecache2.ThumbnailLoader;
import app.loyalty.JalmevelImage;
import app.rewards.Dimensions;
import app.rewards.ImageSize;
import app.store.DisplayConfig;

/**
 * One popup dialog and one ThumbnailLoader serve every item. onImageLoaded sends each bitmap to
 * the popup or back to its list row.
 */
final class ThumbnailAdapter extends h0_2 implements ImageListener {
	private static final Dimensions DIMENSIONS = Dimensions.HALF_SCREEN_WIDTH;
	List<JalmevelImage> items;
	ThumbnailLoader thumbnailLoader;
	ImageView thumbnailView;
	ProgressBar progressBar;
	androidx.appcompat.app.v_2 dialog;
	/**
	 * Holds the last position bound for each id. Later binds overwrite it and entries are never
	 * removed.
	 */
	private HashMap<String, Integer> positionsById = new HashMap<>();

	public ThumbnailAdapter(final Context context, final ArrayList<JalmevelImage> thumbnails) throws MalformedURLException {
		// The caller's list is kept, not copied, so later changes to it show in b().
		items = thumbnails;
		thumbnailLoader = new ThumbnailLoader(context, this, DisplayConfig.g(context),
				l0.r_2.a(context));
		final View view = LayoutInflater.from(context).inflate(R.layout.thumbnail_popup, null, false);
		thumbnailView = view.findViewById(R.id.thumbnailView);
		progressBar = view.findViewById(R.id.progressBar);
		t2.b_2 builder = new t2.b_2(context, R.style.FullscreenPopup);
		builder.d(true);
		builder.r(view);
		dialog = builder.a();
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public final int b() {
		return items.size();
	}

	@Override
	public final void onImageLoaded(final Bitmap b, final String id) {
		if (id.equals(thumbnailView.getTag())) {
			progressBar.setVisibility(View.GONE);
			thumbnailView.setImageBitmap(b);
		} else {
			h(positionsById.get(id));
		}
	}

	@Override
	public final void m(final O0_2 holder, final int position) {
		final JalmevelImage item = items.get(position);
		final String id = String.valueOf(item.getId());
		// Recorded before the load, so a later callback can find this row.
		positionsById.put(id, position);
		Bitmap bitmap = null;
		try {
			bitmap = thumbnailLoader.getVenueImage(DIMENSIONS, item, id);
		} catch (final NoThumbnailException e) {
			Log.e(VenuePlaceInfoFragment.class.getSimpleName(), "No valid thumbnail found.", e);
		}
		((ThumbnailViewHolder) holder).thumbnail.setImageBitmap(bitmap);
	}

	@Override
	public final O0_2 n(final RecyclerView parent, final int viewType) {
		View view = U3.ViewInflater.d(parent, R.layout.thumbnail_info, parent, false);
		ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
		// Each holder gets its own listener tied to that holder.
		holder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, holder));
		return holder;
	}

	public final ImageSize getThumbnailSize() {
		return thumbnailLoader.getProfile(DIMENSIONS);
	}
}
