/*
 * Starts the system picker over the device's image store when the avatar is tapped, with the
 * fragment as the caller so the picked image comes back through ProfileFragment's own
 * onActivityResult.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

/**
 * Lets the user pick a new avatar from the gallery; ProfileFragment shows and uploads the picked
 * image when the result comes back.
 */
final class AvatarClickListener implements View.OnClickListener {
    /**
     * The request code ProfileFragment handles as a gallery result.
     */
    private static final int GALLERY_IMAGE_REQUEST = 10;

    final ProfileFragment fragment;

    AvatarClickListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // With no gallery app to pick from, the error is only logged.
        try {
            // Starting from the fragment rather than its activity is what delivers the result to
            // the fragment's onActivityResult.
            fragment.startActivityForResult(intent, GALLERY_IMAGE_REQUEST);
        } catch (final ActivityNotFoundException ex) {
            Log.e("ProfileFragment", "No app to pick the avatar from.", ex);
        }
    }
}
