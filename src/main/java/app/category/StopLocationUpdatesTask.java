/*
 * Delayed task from startUpdates that unregisters the tracker's location listener when it runs.
 */
package app.category;

final class StopLocationUpdatesTask implements Runnable {

    final LocationTracker owner;

    StopLocationUpdatesTask(final LocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LocationTracker.stopUpdates(owner);
    }
}
