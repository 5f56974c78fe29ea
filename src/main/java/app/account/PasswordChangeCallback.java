/*
 * Finishes a successful password change: it shows a long toast, passes the presenter's newPassword
 * to the session's setToken, and closes the activity.
 */
package app.account;

import android.widget.Toast;

import app.http.ResultCallback;

import com.jalmevel.android.common.clients.view.fragment.ChangePasswordFragment;

final class PasswordChangeCallback implements ResultCallback {
    final ChangePasswordPresenter presenter;

    PasswordChangeCallback(ChangePasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object obj) {
        Void result = (Void) obj;
        final ChangePasswordPresenter p = presenter;
        Toast.makeText(((ChangePasswordFragment) p.view).getActivity(), 2131820851, Toast.LENGTH_LONG).show();
        try {
            // A failure here is only printed, so the activity still finishes.
            p.settings.setToken(p.newPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ChangePasswordFragment) p.view).getActivity().finish();
    }
}
