/*
 * Listener added to the fused location update request in LocationUpdateJobService; it holds that
 * service and receives the request's failure exception.
 */
package com.jalmevel.android.client.standard.service;

import com.google.android.gms.tasks.OnFailureListener;

final class FailureListener implements OnFailureListener {
    final LocationUpdateJobService service;

    FailureListener(LocationUpdateJobService service) {
        this.service = service;
    }

    @Override
    public final void onFailure(Exception e) {
        e.getMessage();
    }
}
