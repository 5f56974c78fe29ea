/*
 * Success callback for the account link request sent by NavigationPresenter.submitEmail. It clears
 * the email field, hides loading and hints, enables both buttons, ends edit mode, shows the link
 * success message and logs the session source.
 */
package app.flow;

import android.util.Log;

import app.http.ResultCallback;

import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.R;

final class EmailChangeCallback implements ResultCallback {
    final NavigationPresenter presenter;

    EmailChangeCallback(NavigationPresenter navigationPresenter) {
        this.presenter = navigationPresenter;
    }

    @Override // app.http.ResultCallback
    public final void onResult(Object obj) {
        Void r0 = (Void) obj;
        NavigationPresenter navigationPresenter = this.presenter;
        ((NavigationActivity) navigationPresenter.activity).clearEmail();
        ((NavigationActivity) navigationPresenter.activity).setLoadingVisible(false);
        ((NavigationActivity) navigationPresenter.activity).setSecondaryEnabled(true);
        ((NavigationActivity) navigationPresenter.activity).setPrimaryEnabled(true);
        ((NavigationActivity) navigationPresenter.activity).setHintsVisible(false);
        // Without this reset, the next submitEmail would go straight to validating the cleared
        // field instead of showing the hints.
        navigationPresenter.editingEmail = false;
        ((NavigationActivity) navigationPresenter.activity).showMessage(R.string.message_account_link_success);
        Log.e("i0", "email changed: " + navigationPresenter.session.getSource());
    }
}
