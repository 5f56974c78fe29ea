/*
 * Routes per-item validation errors from the profile form: an error whose a() value is
 * InvalidBirthday goes to the presenter's birthdate handler, and every other error is shown on the
 * fragment at the failing item's index, with a message built from c().
 */
package app.account;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

import api.ItemErrorListener;

import app.error.ErrorCode;
import app.text.ErrorMessage;
import app.view.ProfileView;

final class BirthdayErrorCallback implements ItemErrorListener {
    final ProfilePresenter presenter;
    final ProfileView view;

    BirthdayErrorCallback(ProfilePresenter profilePresenter, ProfileView fragment) {
        this.presenter = profilePresenter;
        this.view = fragment;
    }

    @Override
    public final void onItemError(app.error.FieldError error, int index) {
        if (error.a() == ErrorCode.InvalidBirthday) {
            this.presenter.showBirthdateError();
        } else {
            ((ProfileFragment) this.view).showFieldError(ErrorMessage.fromCode(error.c()), index, new Object[0]);
        }
    }
}
