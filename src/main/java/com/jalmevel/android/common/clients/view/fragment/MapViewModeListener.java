/*
 * Radio group listener that turns the map controller's location display off when the first button
 * is checked and on for the second; any other id changes nothing.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class MapViewModeListener implements RadioGroup.OnCheckedChangeListener {
    final VenuesMapFragment fragment;
    final RadioButton firstButton;
    final RadioButton secondButton;

    MapViewModeListener(final VenuesMapFragment fragment, final RadioButton firstButton, final RadioButton secondButton) {
        this.fragment = fragment;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        VenuesMapFragment fragment = this.fragment;
        // Compared by id, so the group's ids must be those of the two buttons given to the
        // constructor.
        if (checkedId == firstButton.getId()) {
            fragment.mapController.setLocationEnabled(false);
        } else if (checkedId == secondButton.getId()) {
            fragment.mapController.setLocationEnabled(true);
        }
    }
}
