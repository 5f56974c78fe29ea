/*
 * Handles a successful profile save: the returned details replace the presenter's profile data,
 * then a long toast confirms the save and the hosting activity is finished.
 */
package app.account;

import android.content.Context;
import android.widget.Toast;

import app.http.ResultCallback;
import app.loyalty.CustomerDetails;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

final class ProfileSaveCallback implements ResultCallback {
    final ProfilePresenter presenter;

    ProfileSaveCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object customerDetails) {
        CustomerDetails details = (CustomerDetails) customerDetails;
        ProfilePresenter presenter = this.presenter;
        // Stored before the screen closes, so the presenter's profile holds the saved values.
        presenter.profile.setCallback(details);
        Context context = ((ProfileFragment) presenter.view).getContext();
        // The toast is skipped when the fragment has no context, and finish when it has no activity.
        if (context != null) {
            Toast.makeText(((ProfileFragment) presenter.view).getContext(), 2131820851, Toast.LENGTH_LONG).show();
        }
        if (((ProfileFragment) presenter.view).getActivity() != null) {
            ((ProfileFragment) presenter.view).getActivity().finish();
        }
    }
}
