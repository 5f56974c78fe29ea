/*
 * One click listener class serves two screens, and the int type chosen at construction decides the
 * action. A click either opens the profile camera after a runtime camera permission check, or asks
 * the venue info fragment's presenter to open the venue screen.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import compat.PermissionChecker;

/**
 * Routes a primary-action click by type: 0 means a profile fragment, any other value a venue
 * fragment.
 */
final class CameraOrVenueClickListener implements View.OnClickListener {

    public final int type;

    final Fragment fragment;

    public CameraOrVenueClickListener(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The cast must match type; a mismatched fragment throws ClassCastException on click.
        switch (type) {
            case 0: {
                ProfileFragment fragment = (ProfileFragment) this.fragment;
                // The photo camera needs the camera permission; once granted,
                // onRequestPermissionsResult launches it.
                if (PermissionChecker.checkSelfPermission(fragment.getActivity(), "android.permission.CAMERA") != 0) {
                    fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, ProfileFragment.REQUEST_CAMERA);
                } else {
                    fragment.launchCamera();
                }
                break;
            }
            default: {
                VenuePlaceInfoFragment fragment = (VenuePlaceInfoFragment)this.fragment;
                fragment.presenter.openVenueActivity();
            }
        }
    }
}
