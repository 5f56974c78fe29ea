/*
 * Runnable that calls startSlideshow on its HomeFragment again; startSlideshow posts it for its
 * delayed retries.
 */
package app.ui2;

/**
 * Retries starting the slideshow.
 */
final class RefreshRunnable implements Runnable {
    final HomeFragment owner;

    RefreshRunnable(final HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public final void run() {
        owner.startSlideshow();
    }
}
