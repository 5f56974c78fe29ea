/*
 * Finish action for PagedLoader's ErrorHandler; via onLoadFinished it clears the loading flag and
 * both progress indicators.
 */
package app.account;

final class ResetLoadingRunnable implements Runnable {
    final PagedLoader loader;

    ResetLoadingRunnable(PagedLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        PagedLoader.onLoadFinished(this.loader);
    }
}
