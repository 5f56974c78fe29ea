/*
 * Passes each check change of the toggle straight to the route presenter as the location-enabled
 * setting, using the application context rather than the activity.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.widget.CompoundButton;

final class RouteCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MyRouteActivity activity;

    RouteCheckedChangeListener(final MyRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean flag) {
        MyRouteActivity activity = this.activity;
        activity.routePresenter.setLocationEnabled(activity.getApplicationContext(), flag);
    }
}
