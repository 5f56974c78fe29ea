/*
 * Creates a TrackingProcessor tied to the given TrackerFactory; getProcessor returns it so it can
 * be passed to Detector.setProcessor.
 */
package vision.detect;

import androidx.annotation.RecentlyNonNull;

public final class DetectorBuilder {
    private TrackingProcessor processor;

    public DetectorBuilder(@RecentlyNonNull TrackerFactory trackerFactory) {
        this.processor = new TrackingProcessor();
        this.processor.trackerFactory = trackerFactory;
    }

    @RecentlyNonNull
    public final TrackingProcessor getProcessor() { return processor; }
}
