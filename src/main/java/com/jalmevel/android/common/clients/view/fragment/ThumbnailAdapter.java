/*
 * RecyclerView adapter showing server images as thumbnails, which also owns a fullscreen popup
 * dialog for a larger view. ThumbnailLoader loads the bitmaps and calls back onImageLoaded.
 * onBindViewHolder records each image id's position, so a late bitmap can refresh its row. A
 * bitmap whose id equals the popup image's tag goes to the popup instead. Thumbnail clicks go to
 * OfferClickListener, which gets this adapter and the holder.
 */
package com.jalmevel.android.common.clients.view.fragment;

import com.jalmevel.android.common.clients.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.jalmevel.android.common.exception.NoThumbnailException;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.http.ImageListener;
import app.imagecache2.ThumbnailLoader;
import app.loyalty.ServerImage;
import app.rewards.Dimensions;
import app.rewards.ImageSize;
import app.store.DisplayConfig;

final class ThumbnailAdapter extends RecyclerView.Adapter implements ImageListener {
	/**
	 * Every thumbnail is requested at half screen width, and getThumbnailSize reports the profile
	 * for that same choice.
	 */
	private static final Dimensions DIMENSIONS = Dimensions.HALF_SCREEN_WIDTH;
	List<ServerImage> items;
	ThumbnailLoader thumbnailLoader;
	ImageView thumbnailView;
	ProgressBar progressBar;
	AlertDialog dialog;
	/**
	 * Maps an image id to the last position it was bound at; the shown code only adds entries.
	 */
	private HashMap<String, Integer> positionsById = new HashMap<>();

	public ThumbnailAdapter(final Context context, final ArrayList<ServerImage> thumbnails) throws MalformedURLException {
		// The caller's list is kept, not copied, so later changes to it show in getItemCount().
		items = thumbnails;
		thumbnailLoader = new ThumbnailLoader(context, this, DisplayConfig.getInstance(context),
				com.jalmevel.android.common.clients.view.fragment.LocationProfiles.a(context));
		// Inflated once without a parent and given to the dialog, so the same popup views serve
		// every click.
		final View view = LayoutInflater.from(context).inflate(R.layout.thumbnail_popup, null, false);
		thumbnailView = view.findViewById(R.id.thumbnailView);
		progressBar = view.findViewById(R.id.progressBar);
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.FullscreenPopup);
		builder.setCancelable(true);
		builder.setView(view);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onImageLoaded(final Bitmap b, final String id) {
		// When the id equals the popup image's tag, the popup's spinner is hidden and the bitmap
		// shown there.
		if (id.equals(thumbnailView.getTag())) {
			progressBar.setVisibility(View.GONE);
			thumbnailView.setImageBitmap(b);
		} else {
			// Any other id refreshes the row it was last bound to, so onBindViewHolder runs again
			// for it.
			notifyItemChanged(positionsById.get(id));
		}
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ServerImage item = items.get(position);
		final String id = String.valueOf(item.getId());
		positionsById.put(id, position);
		Bitmap bitmap = null;
		try {
			// On NoThumbnailException the bitmap stays null, and setImageBitmap then clears the
			// row's image.
			bitmap = thumbnailLoader.getVenueImage(DIMENSIONS, item, id);
		} catch (final NoThumbnailException e) {
			Log.e(VenuePlaceInfoFragment.class.getSimpleName(), "No valid thumbnail found.", e);
		}
		((ThumbnailViewHolder) holder).thumbnail.setImageBitmap(bitmap);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View view = app.layout.ViewInflater.inflate(parent, R.layout.thumbnail_info, parent, false);
		ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
		holder.thumbnail.setOnClickListener(new OfferClickListener(this, holder));
		return holder;
	}

	public final ImageSize getThumbnailSize() {
		return thumbnailLoader.getProfile(DIMENSIONS);
	}
}
