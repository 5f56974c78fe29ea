/*
 * Supplies a context and, on release, gathers the customer details from the profile fragment,
 * limited to the presenter's requiredFields, and passes them to saveProfile. The cast means the
 * view must be a ProfileFragment.
 */
package app.account;

import android.content.Context;

import app.http.ContextProvider;
import app.view.ProfileView;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

final class HiddenItemsTask extends ContextProvider {
    final ProfilePresenter presenter;
    final ProfileView view;
    final Context context;

    HiddenItemsTask(ProfilePresenter presenter, ProfileView view, Context context) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        ProfilePresenter presenter = this.presenter;
        presenter.saveProfile(((ProfileFragment) this.view).collectCustomerDetails(presenter.requiredFields));
    }
}
