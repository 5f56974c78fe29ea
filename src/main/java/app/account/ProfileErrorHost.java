/*
 * Runnable that calls enableButtons on the presenter's view when it runs; the view must be a
 * ProfileFragment, because it is cast without a check.
 */
package app.account;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

/**
 * Finish action of the profile requests that end in an error: the form's buttons work again, so
 * the user can correct the form and send it once more.
 */
final class ProfileErrorHost implements Runnable {
    final ProfilePresenter presenter;

    ProfileErrorHost(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ((ProfileFragment) presenter.view).enableButtons();
    }
}
