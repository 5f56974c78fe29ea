/*
 * Shows an enlarged version of a tapped thumbnail. It finds the tapped item, loads a bitmap at
 * full screen width through the adapter's loader, and puts it in the adapter's shared image view.
 * It then updates the shared progress bar and opens the adapter's shared dialog. Every row's
 * listener works on the same adapter-level view and dialog.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import app.loyalty.ServerImage;
import com.jalmevel.android.common.exception.NoThumbnailException;
import app.rewards.Dimensions;

final class OfferClickListener implements View.OnClickListener {

    final ThumbnailAdapter holder;

    final ThumbnailViewHolder viewHolder;

    OfferClickListener(ThumbnailAdapter holder, ThumbnailViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        int position = viewHolder.getAdapterPosition();
        // getAdapterPosition() returns -1 (NO_POSITION) once the holder is no longer bound, so
        // taps during removal or rebind are ignored.
        if (position < 0) {
            return;
        }
        final ServerImage image = (ServerImage) holder.items.get(position);
        final String id = String.valueOf(image.getId());
        // The view is tagged with the same id string that is passed to the loader.
        holder.thumbnailView.setTag(id);
        try {
            final Bitmap imageData = holder.thumbnailLoader.getVenueImage(Dimensions.FULL_SCREEN_WIDTH, image, id);
            holder.thumbnailView.setImageBitmap(imageData);
            // A null bitmap leaves the spinner visible, and a loaded bitmap hides it.
            holder.progressBar.setVisibility(imageData != null ? View.GONE : View.VISIBLE);
            holder.dialog.show();
        } catch (final NoThumbnailException ex) {
            // With no usable thumbnail the failure is only logged, and the dialog is not shown.
            Log.e("VenuePlaceInfoFragment", "No valid thumbnail found.", ex);
        }
    }
}
