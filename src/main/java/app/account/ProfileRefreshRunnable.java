/*
 * Returns the profile screen to its idle state by re-enabling the buttons and stopping the refresh
 * indicator, undoing what ProfileLoadRunnable sets before a load.
 */
package app.account;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

final class ProfileRefreshRunnable implements Runnable {
    final ProfilePresenter presenter;

    ProfileRefreshRunnable(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public final void run() {
        ProfilePresenter presenter = this.presenter;
        ((ProfileFragment) presenter.view).enableButtons();
        ((ProfileFragment) presenter.view).stopRefreshing();
    }
}
