/*
 * Broadcast receiver for a NavigationPresenter: it reads the CUSTOMER_CONFIRMATION_STATUS extra,
 * then sets the presenter's pushActive flag and the activity's form and message to match.
 */
package app.flow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalmevel.android.client.standard.view.activity.NavigationActivity;

final class ConfirmationReceiver extends BroadcastReceiver {
    final NavigationPresenter owner;

    ConfirmationReceiver(NavigationPresenter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing extra counts as false, so pushActive becomes true, the form shows and the
        // second message is used.
        if(bundle.getBoolean("CUSTOMER_CONFIRMATION_STATUS", false)) {
            this.owner.pushActive = false;
            ((NavigationActivity)this.owner.activity).setFormVisible(false);
            ((NavigationActivity)this.owner.activity).showMessage(2131820825);
        } else {
            this.owner.pushActive = true;
            ((NavigationActivity)this.owner.activity).setFormVisible(true);
            ((NavigationActivity)this.owner.activity).showMessage(2131820826);
        }

    }
}
