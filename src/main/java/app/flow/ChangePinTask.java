/*
 * Holds a context, a ChangePinPresenter and a PinView for one PIN change request. release() sends
 * reportContactUpdate with the presenter's account id, request, new PIN and stored email, passing
 * a ChangePinCallback that reads this task's presenter and view on success.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

import contract.PinView;

final class ChangePinTask extends ContextProvider {
    final Context context;
    final ChangePinPresenter presenter;
    final PinView activity;

    ChangePinTask(ChangePinPresenter changePinPresenter, PinView pinView, Context context) {
        this.presenter = changePinPresenter;
        this.activity = pinView;
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        final ChangePinPresenter changePinPresenter = this.presenter;
        try {
            // An exception while sending is only printed; no message is shown and the view stays
            // open.
            changePinPresenter.api.reportContactUpdate(changePinPresenter.accountId, changePinPresenter.request, new ChangePinCallback(this), changePinPresenter.newPin, changePinPresenter.settings.getEmail());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
