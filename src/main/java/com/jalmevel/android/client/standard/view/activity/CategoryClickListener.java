/*
 * Handles a tap on a category row. It takes the holder's current adapter position, looks up that
 * Category in the adapter and starts VenuesActivity with its id as an extra, keeping the current
 * screen open.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ActivityIntentBuilder;

/**
 * Opens the venue list filtered by the clicked category; the category screen stays on the back
 * stack.
 */
final class CategoryClickListener implements View.OnClickListener {
    final CategoriesAdapter adapter;
    final RecyclerView.ViewHolder holder;

    CategoryClickListener(final CategoriesAdapter adapter, final RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // The position is read at click time, so a reused row opens its current category.
        final int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            // A tap on a row with no adapter position, such as one being removed, is ignored.
            return;
        }
        final Bundle extras = new Bundle();
        // VenuesActivity filters by the category it finds under this key.
        extras.putLong("CategoryId", adapter.getCategory(position).getId());
        // The new screen is started from the adapter's activity.
        final ActivityIntentBuilder builder = new ActivityIntentBuilder(adapter.activity, VenuesActivity.class);
        builder.setFinishCurrent(false);
        builder.setExtras(extras);
        builder.start();
    }
}
