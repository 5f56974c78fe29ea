/*
 * Success callback that holds a PIN. It stores that PIN in settings through setPhone, shows the
 * PIN change success message and finishes the presenter's view. The PIN comes from this object's
 * own field, not from the presenter as in ChangePinCallback.
 */
package app.flow;

import app.http.ResultCallback;

import com.jalmevel.android.client.standard.view.activity.ChangePinActivity;
import com.jalmevel.android.client.standard.R;

final class PinChangeCallback implements ResultCallback {
    final String pin;
    final ChangePinPresenter presenter;

    PinChangeCallback(ChangePinPresenter changePinPresenter, String str) {
        this.presenter = changePinPresenter;
        this.pin = str;
    }

    @Override
    public final void onResult(Object obj) {
        Void r0 = (Void) obj;
        ChangePinPresenter changePinPresenter = this.presenter;
        changePinPresenter.settings.setPhone(this.pin);
        ((ChangePinActivity) changePinPresenter.view).showMessage(R.string.pin_change_success);
        changePinPresenter.view.finish();
    }
}
