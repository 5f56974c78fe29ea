/*
 * Touch listener that stops the scrollView of MyRouteActivity from intercepting touches while a
 * gesture on this view is in progress, and lets it intercept again when the finger lifts.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.MotionEvent;
import android.view.View;

final class MyRouteTouchListener implements View.OnTouchListener {

    final MyRouteActivity routeActivity;

    MyRouteTouchListener(MyRouteActivity routeActivity) {
        this.routeActivity = routeActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // DOWN and MOVE block interception and return false, so the touched view still handles the
        // event. UP allows interception again and returns true. Every other action, CANCEL
        // included, returns true without changing interception.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                routeActivity.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            case MotionEvent.ACTION_UP:
                routeActivity.scrollView.requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_MOVE:
                routeActivity.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            default:
                return true;
        }
    }
}
