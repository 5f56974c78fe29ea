/*
 * Runnable whose type selects the VenuesPresenter step it runs; type 1 calls resetLoading.
 */
package app.callback;

import app.flow.VenuesPresenter;

/**
 * Finish action of a venue list request: type 1 ends the loading state (flag and both refresh
 * indicators) once the request has failed.
 */
public final class TaskRunnable implements Runnable {
    private final int type;
    private final VenuesPresenter presenter;

    public TaskRunnable(int type, VenuesPresenter presenter) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Any other type throws IllegalStateException when run, not when constructed, so a wrong
        // type shows up only once the request finishes.
        switch (this.type) {
            case 1:
                VenuesPresenter.resetLoading(this.presenter);
                break;
            default:
                throw new IllegalStateException("Unknown finish action " + this.type);
        }
    }
}
