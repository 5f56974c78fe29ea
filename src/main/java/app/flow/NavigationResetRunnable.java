/*
 * Failure action for NavigationPresenter's offer detail handler. It hides loading and re-enables
 * both buttons, undoing what requestNavigationData set before sending, but unlike
 * NavigationCallback it shows no message.
 */
package app.flow;

import com.jalmevel.android.client.standard.view.activity.NavigationActivity;

final class NavigationResetRunnable implements Runnable {
    final NavigationPresenter presenter;

    NavigationResetRunnable(NavigationPresenter navigationPresenter) {
        this.presenter = navigationPresenter;
    }

    @Override
    public final void run() {
        final NavigationPresenter navigationPresenter = this.presenter;
        ((NavigationActivity) navigationPresenter.activity).setLoadingVisible(false);
        ((NavigationActivity) navigationPresenter.activity).setSecondaryEnabled(true);
        ((NavigationActivity) navigationPresenter.activity).setPrimaryEnabled(true);
    }
}
