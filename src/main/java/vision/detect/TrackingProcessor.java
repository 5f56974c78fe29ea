/*
 * Keeps one Tracker per detected item id across batches and calls its lifecycle methods. process
 * runs three passes: it creates trackers for unseen ids, counts misses and drops ids absent
 * maxMisses times in a row, then updates every tracker whose id was detected. reset ends all
 * trackers.
 */
package vision.detect;

import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

import java.util.HashSet;
import java.util.Iterator;

public final class TrackingProcessor {
    /**
     * Set by DetectorBuilder; it must be present before a batch with a new id arrives.
     */
    TrackerFactory trackerFactory;
    private SparseArray trackedItems;
    /**
     * With 3, an item absent for three batches in a row gets onMissed twice, then onLost and
     * removal on the third.
     */
    private int maxMisses = 3;

    TrackingProcessor() { this.trackedItems = new SparseArray(); }

    public final void process(@RecentlyNonNull DetectionResult result) {
        SparseArray detections = result.getDetections();

        // Create trackers for brand new items, and add them to trackedItems array.
        for (int index = 0; index < detections.size(); ++index) {
            int itemId = detections.keyAt(index);
            Object item = detections.valueAt(index);

            boolean itemExists = trackedItems.get(itemId) != null;
            if (!itemExists) {
                TrackedItem item2 = new TrackedItem();
                item2.tracker = trackerFactory.createTracker(item);
                item2.tracker.onCreate(item);
                trackedItems.append(itemId, item2);
            }
        }

        // Check all existing tracked items.
        // Any item that wasn't found in this newest batch of detections is
        // considered "missed".
        // Items that have been missed too many times are removed.
        // Allows item to be lost for a few ticks.
        SparseArray detections2 = result.getDetections();
        // Ids are collected here and deleted after the loop, so deleting does not shift indices
        // during the index-based iteration.
        HashSet willBeLost = new HashSet();
        for (int index = 0; index < trackedItems.size(); ++index) {
            int itemId = trackedItems.keyAt(index);

            boolean isMissing = detections2.get(itemId) == null;
            if (isMissing) {
                TrackedItem trackedItem = (TrackedItem) trackedItems.valueAt(index);
                trackedItem.missCount++;
                if (trackedItem.missCount >= maxMisses) {
                    trackedItem.tracker.onLost();
                    willBeLost.add(itemId); // Removed
                } else { trackedItem.tracker.onMissed(); /* Keep */ }
            }
        }

        Iterator iterator = willBeLost.iterator();

        while (iterator.hasNext()) {
            Integer missedId = (Integer)iterator.next();
            int itemId = missedId;
            trackedItems.delete(itemId);
        }

        SparseArray detections3 = result.getDetections();
        for (int index = 0; index < detections3.size(); ++index) {
            int itemId = detections3.keyAt(index);
            Object item = detections3.valueAt(index);
            // This is never null: the first pass added every detected id, and the second removes
            // only ids missing from this batch. Resetting missCount means only consecutive misses
            // count, and a new item gets onCreate and then onUpdate in the same call.
            TrackedItem handler = (TrackedItem)trackedItems.get(itemId);
            handler.missCount = 0;
            handler.tracker.onUpdate(item);
        }

    }

    public final void reset() {
        for(int index = 0; index < trackedItems.size(); ++index) {
            ((TrackedItem)trackedItems.valueAt(index)).tracker.onLost();
        }

        trackedItems.clear();
    }
}
