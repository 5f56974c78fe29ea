/*
 * One listener class serves two fragments, chosen by type. With type 0 the fragment is treated as
 * a ProfileFragment and the tap goes to a new AvatarClickListener. With any other type it is
 * treated as a VenuePlaceInfoFragment, whose presenter navigates to the venue.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

final class SecondaryActionClickListener implements View.OnClickListener {

    public final int type;

    final Fragment fragment;

    public SecondaryActionClickListener(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Callers must pair each type with the matching fragment class, or the cast throws
        // ClassCastException.
        switch (type) {
            case 0: {
                ProfileFragment fragment = (ProfileFragment) this.fragment;
                new AvatarClickListener(fragment).onClick(view);
                break;
            }
            default: {
                VenuePlaceInfoFragment fragment = (VenuePlaceInfoFragment)this.fragment;
                fragment.presenter.navigateToVenue();
            }
        }
    }
}
