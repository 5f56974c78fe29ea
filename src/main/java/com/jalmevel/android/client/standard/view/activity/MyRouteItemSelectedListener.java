/*
 * Spinner listener that forwards each selection to routePresenter.selectDay on MyRouteActivity.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;
import android.widget.AdapterView;

final class MyRouteItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final MyRouteActivity routeActivity;

    MyRouteItemSelectedListener(MyRouteActivity routeActivity) {
        this.routeActivity = routeActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position goes to the presenter unchanged as the day index.
        routeActivity.routePresenter.selectDay(position);
    }

    /**
     * Clearing the selection leaves the presenter untouched.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }
}
