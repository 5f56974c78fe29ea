/*
 * Base class for detectors: subclasses find objects in a Frame, and detect forwards each result to
 * the attached TrackingProcessor. One lock guards the processor field, so detect, release and
 * setProcessor can run from different threads; detection itself runs outside the lock.
 */
package vision.detect;

import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public abstract class Detector {
    private final Object lock = new Object();

    @Nullable
    @GuardedBy("processorLock")
    private TrackingProcessor processor;

    @RecentlyNonNull
    public abstract SparseArray detectObjects(@RecentlyNonNull Frame frame);

    public abstract boolean isOperational();

    public final void detect(@RecentlyNonNull Frame frame) {
        new FrameMetadata(frame.getMetadata()).swapDimensionsIfNeeded();
        SparseArray detections = this.detectObjects(frame);
        this.isOperational();
        DetectionResult result = new DetectionResult(detections);
        synchronized (this.lock) {
            TrackingProcessor processor = this.processor;
            // Calling detect before setProcessor throws rather than dropping the result.
            if (processor == null) {
                throw new IllegalStateException(
                        "Detector processor must first be set with setProcessor in order to receive detection results.");
            } else {
                processor.process(result);
            }
        }
    }

    /**
     * Resetting ends every tracker with onLost before the processor is dropped; a second call does
     * nothing.
     */
    public void release() {
        synchronized (this.lock) {
            TrackingProcessor processor = this.processor;
            if (processor != null) {
                processor.reset();
                this.processor = null;
            }

        }
    }

    public final void setProcessor(@RecentlyNonNull TrackingProcessor processor) {
        synchronized (this.lock) {
            TrackingProcessor existingProcessor = this.processor;
            // The processor being replaced is reset, so its trackers get onLost.
            if (existingProcessor != null) {
                existingProcessor.reset();
            }

            this.processor = processor;
        }
    }
}
