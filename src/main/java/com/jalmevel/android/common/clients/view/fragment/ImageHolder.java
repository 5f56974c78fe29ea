package com.jalmevel.android.common.clients.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one image row of the venue's image list; its position picks the image a click opens.
 */
final class ImageHolder extends RecyclerView.ViewHolder {

    ImageHolder(final View itemView) {
        super(itemView);
    }
}
