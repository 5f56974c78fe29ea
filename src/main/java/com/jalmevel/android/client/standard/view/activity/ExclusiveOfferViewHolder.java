package com.jalmevel.android.client.standard.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for one exclusive offer row.
 */
final class ExclusiveOfferViewHolder extends RecyclerView.ViewHolder {
    /**
     * View for displaying offer image.
     */
    protected ImageView thumbnail;

    /**
     * View for displaying offer description.
     */
    protected TextView titleText;

    /**
     * Instance attributes setup.
     *
     * @param view
     *            View of the row
     */
    public ExclusiveOfferViewHolder(final View view) {
        // The row layout must contain both views; a missing id leaves the field null and fails
        // later when the row is bound.
        super(view);
        thumbnail = (ImageView) view.findViewById(2131296624);
        titleText = (TextView) view.findViewById(2131296623);
    }
}
