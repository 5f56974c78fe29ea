/*
 * Listens to the category spinner in the venues title bar. On every selection, including the one
 * the spinner reports when it is first laid out, it records the row on the category adapter and
 * reloads the venue list.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reloads the venues for the category picked in the title spinner.
 */
final class VenuesSpinnerListener implements AdapterView.OnItemSelectedListener {

    final VenuesActivity venuesActivity;

    VenuesSpinnerListener(VenuesActivity venuesActivity) {
        this.venuesActivity = venuesActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter marks the row as selected first, since the presenter reads the category id
        // back from it when it builds the request.
        venuesActivity.categoryAdapter.setSelectedIndex(position);
        venuesActivity.presenter.reloadVenues();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }
}
