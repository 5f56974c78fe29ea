/*
 * Lets a map inside the fragment's scroll view take drags: on down and move it asks the scroll
 * view not to intercept touches, and on up it lets it intercept again.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.view.MotionEvent;
import android.view.View;

final class MapTouchListener implements View.OnTouchListener {
    final VenuesMapFragment fragment;

    MapTouchListener(final VenuesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.scrollView.requestDisallowInterceptTouchEvent(true);
                // false leaves the event to the touched view itself; up and every other action
                // return true and are consumed here.
                return false;
            case MotionEvent.ACTION_UP:
                fragment.scrollView.requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_MOVE:
                fragment.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            default:
                return true;
        }
    }
}
