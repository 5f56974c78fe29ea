/*
 * Handles a tap on the camera action. If the camera permission is not yet granted, the fragment
 * requests it. Otherwise the card scan starts at once through the fragment's static helper.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.view.View;

import compat.PermissionChecker;

final class CameraPermissionClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    CameraPermissionClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int permissionCheck = PermissionChecker.checkSelfPermission(fragment.getActivity(), "android.permission.CAMERA");
        // A check result of 0 is treated as granted, and any other value takes the request branch.
        // The user's answer returns to the fragment tagged with REQUEST_CAMERA_FOR_SCAN.
        if (permissionCheck != 0) {
            // Camera permission missing: ask for it
            fragment.requestPermissions(
                    new String[]{
                            "android.permission.CAMERA"
                    }, ProfileFragment.REQUEST_CAMERA_FOR_SCAN
            );
        } else {
            // Camera permission is already granted: start scanning the card
            ProfileFragment.startScanCardActivity(fragment);
        }
    }
}
