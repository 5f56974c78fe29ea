package com.jalmevel.android.client.standard.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.LocationProfile;

/**
 * Custom {@link BroadcastReceiver} for receiving a location change.
 */
final class RouteStatusReceiver extends BroadcastReceiver {
  /**
   * Current activity.
   */
  final MyRouteActivity activity;

  RouteStatusReceiver(MyRouteActivity activity) {
    this.activity = activity;
  }

  /**
   * Refreshes the route when the presenter's location differs from the current one.
   *
   * @param context Context of the caller activity
   * @param intent the received broadcast
   */
  @Override
  public final void onReceive(final Context context, final Intent intent) {
    final String action = intent.getAction();
    // Only the location-changed action is handled; other broadcasts are ignored, and a null action
    // throws.
    if (action.equals(LocationProfile.locationChangedAction)) {
      MyRouteActivity activity = this.activity;
      // With no known location the route is always refreshed; otherwise only when it differs from
      // the presenter's last location.
      if (activity.currentLocation == null
        || !activity.currentLocation.equals(activity.routePresenter.currentLatLng())) {
        activity.routePresenter.updateStartMarker();
      }
    }
  }
}
