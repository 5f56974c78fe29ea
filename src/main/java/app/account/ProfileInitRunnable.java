/*
 * Starts the profile load: it blocks its thread for up to 100 ms on the view's monitor, then posts
 * a ProfileLoadRunnable to the fragment's UI thread. If the fragment has no activity by then,
 * nothing is posted and the profile is not loaded.
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import app.view.ProfileView;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

final class ProfileInitRunnable implements Runnable {
    final ProfilePresenter presenter;
    final Context context;

    ProfileInitRunnable(ProfilePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void run() {
        // Give the view a moment before loading on the UI thread
        synchronized (this.presenter.view) {
            try {
                // An interrupt only cuts the wait short; the load is still posted.
                this.presenter.view.wait(100L);
            } catch (InterruptedException unused) {
            }
        }
        ProfileView view = this.presenter.view;
        ProfileLoadRunnable event = new ProfileLoadRunnable(this);
        Activity activity = ((ProfileFragment) view).getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(event);
    }
}
