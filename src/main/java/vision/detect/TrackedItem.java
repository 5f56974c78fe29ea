/*
 * Pairs an item's tracker with its count of consecutive batches in which the item was missing.
 */
package vision.detect;

final class TrackedItem {
    Tracker tracker;
    int missCount = 0;
}
