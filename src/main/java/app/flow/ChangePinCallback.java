/*
 * Success callback for the request sent by ChangePinTask. It writes the presenter's newPin into
 * settings through setPhone, shows the PIN change success message and closes the PIN view; the
 * result is cast to Void and not used further.
 */
package app.flow;

import app.http.ResultCallback;

import contract.PinView;

import com.jalmevel.android.client.standard.view.activity.ChangePinActivity;
import com.jalmevel.android.client.standard.R;

final class ChangePinCallback implements ResultCallback {
    final ChangePinTask task;

    ChangePinCallback(ChangePinTask changePinTask) {
        this.task = changePinTask;
    }

    @Override // app.http.ResultCallback
    public final void onResult(Object obj) {
        Void r0 = (Void) obj;
        ChangePinTask changePinTask = this.task;
        changePinTask.presenter.settings.setPhone(changePinTask.presenter.newPin);
        ChangePinTask changePinTask2 = this.task;
        final PinView pinView = changePinTask2.activity;
        ((ChangePinActivity) pinView).showMessage(R.string.pin_change_success);
        changePinTask2.activity.finish();
    }
}
