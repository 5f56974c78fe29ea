/*
 * ContextProvider that keeps a FragmentActivity as its Context; release() calls
 * ChangePasswordPresenter.sendChangePassword, so each release sends the password change again.
 */
package app.account;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.http.ContextProvider;

final class FragmentRefreshTask extends ContextProvider {
    private Context context;
    final ChangePasswordPresenter presenter;

    FragmentRefreshTask(ChangePasswordPresenter presenter, FragmentActivity activity) {
        this.presenter = presenter;
        this.context = activity;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        ChangePasswordPresenter presenter = this.presenter;
        presenter.sendChangePassword();
    }
}
