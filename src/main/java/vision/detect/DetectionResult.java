/*
 * Wraps one batch of detections, keyed by item id, as Detector passes it to
 * TrackingProcessor.process.
 */
package vision.detect;

import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

public final class DetectionResult {
    private final SparseArray detections;

    public DetectionResult(@RecentlyNonNull SparseArray detections) { this.detections = detections; }

    @RecentlyNonNull
    public final SparseArray getDetections() { return this.detections; }
}
