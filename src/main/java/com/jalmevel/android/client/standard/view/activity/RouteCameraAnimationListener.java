/*
 * Callback for a map camera animation on the route screen; whether the animation finishes or is
 * cancelled, the map view is made clickable again.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;

final class RouteCameraAnimationListener implements GoogleMap.CancelableCallback {
    final MyRouteActivity activity;

    RouteCameraAnimationListener(final MyRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        MyRouteActivity activity = this.activity;
        // Only on finish, the reached zoom, truncated to an int, becomes the presenter's minimum
        // zoom; for example, 14.7 gives 14.
        activity.routePresenter.setMinZoom((int) activity.mapController.getCameraPosition().zoom);
        activity.mapFragment.getView().setClickable(true);
    }

    @Override
    public final void onCancel() {
        Log.w("MyRouteActivity", "animate camera onCancel");
        activity.mapFragment.getView().setClickable(true);
    }
}
