package app.account;

import android.util.Log;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

/**
 * Disables the buttons, starts refreshing and requests the profile on the UI thread; the callback
 * enables the buttons again.
 */
final class ProfileLoadRunnable implements Runnable {
    final ProfileInitRunnable owner;

    ProfileLoadRunnable(ProfileInitRunnable profileInitRunnable) {
        this.owner = profileInitRunnable;
    }

    @Override
    public final void run() {
        ProfileInitRunnable runnable = this.owner;
        ((ProfileFragment) runnable.presenter.view).disableButtons();
        ProfilePresenter presenter = runnable.presenter;
        ((ProfileFragment) presenter.view).startRefreshing();
        try {
            presenter.profileManager.reportTransactionDetail(new ProfileLoadCallback(this), presenter.updateHandler, presenter.settings.getUpdatedAt(), presenter.profile.getEmail());
        } catch (Exception exception) {
            // If sending fails it is only logged, and the buttons stay disabled with the progress
            // showing.
            Log.e("H", "Cannot load profile from server.", exception);
        }
    }
}
