/*
 * Failure action keyed by type. With 0, the target is a NavigationPresenter: loading is hidden and
 * both buttons are re-enabled after a failed account link send, with edit mode left on. Any other
 * type clears a VenuePresenter's showLoader flag and logs the failure.
 */
package app.flow;

import android.util.Log;

import com.jalmevel.android.client.standard.view.activity.NavigationActivity;

final class ProgramFetchRunnable implements Runnable {
    public final int type;
    final Object target;

    public ProgramFetchRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                NavigationPresenter navigationPresenter = (NavigationPresenter) obj;
                ((NavigationActivity) navigationPresenter.activity).setLoadingVisible(false);
                ((NavigationActivity) navigationPresenter.activity).setSecondaryEnabled(true);
                ((NavigationActivity) navigationPresenter.activity).setPrimaryEnabled(true);
                return;
            default:
                ((VenuePresenter) obj).showLoader = false;
                Log.e("B0", "program fetching failed");
                return;
        }
    }
}
