package com.jalmevel.android.common.clients.view.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.loyalty.ServerImage;
import app.rewards.Dimensions;
import com.jalmevel.android.common.exception.NoThumbnailException;

/**
 * Shows the clicked thumbnail full-size in the adapter's popup.
 */
final class ThumbnailClickListener implements View.OnClickListener {

    final ThumbnailAdapter adapter;

    final ThumbnailViewHolder holder;

    ThumbnailClickListener(ThumbnailAdapter adapter, ThumbnailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so it reflects the current list.
        int position = holder.getAdapterPosition();
        // A click during a list change has no position and opens nothing.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final ServerImage image = adapter.items.get(position);
        final String id = String.valueOf(image.getId());
        // The tag lets onImageLoaded put a late full-size image into the popup.
        adapter.thumbnailView.setTag(id);
        try {
            final Bitmap bitmap = adapter.thumbnailLoader.getVenueImage(Dimensions.FULL_SCREEN_WIDTH, image, id);
            adapter.thumbnailView.setImageBitmap(bitmap);
            // Without a cached bitmap the progress shows until the download arrives.
            adapter.progressBar.setVisibility(bitmap != null ? View.GONE : View.VISIBLE);
            adapter.dialog.show();
        } catch (final NoThumbnailException ex) {
            Log.e("VenuePlaceInfoFragment", "No valid thumbnail found.", ex);
        }
    }
}
