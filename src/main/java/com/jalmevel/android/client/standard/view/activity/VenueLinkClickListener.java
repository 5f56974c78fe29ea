/*
 * Turns a tap on an exclusive offer row into an ACTION_VIEW intent for the offer's external
 * service URL, started from the adapter's activity. Rows without a position and offers without a
 * URL do nothing.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.ExclusiveOffer;

/**
 * Opens the external link of the clicked exclusive offer.
 */
final class VenueLinkClickListener implements View.OnClickListener {
    final ExclusiveOffersAdapter adapter;
    final ExclusiveOfferViewHolder holder;

    VenueLinkClickListener(final ExclusiveOffersAdapter adapter, final ExclusiveOfferViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // The position is read from the holder at click time, so a reused row opens its current
        // offer; a row that is being removed has no position and opens nothing.
        final int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final ExclusiveOffer offer = adapter.getOffer(position);
        final Uri url = offer.getExternalServiceUrl();
        // An offer with no link is skipped silently, with no log or message.
        if (url == null) {
            return;
        }
        // ACTION_VIEW leaves the choice of app to the system, so no installed app may accept it.
        final Intent intent = new Intent(Intent.ACTION_VIEW, url);
        // With no app to handle the link, the error is only logged.
        try {
            adapter.activity.startActivity(intent);
        } catch (final ActivityNotFoundException ex) {
            Log.e("ExclusiveOffersAdapter", "Error opening the offer link.", ex);
        }
    }
}
