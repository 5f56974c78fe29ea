/*
 * Success callback keyed by type: 0 means the target is a NavigationPresenter, and any other value
 * means a SendQueryPresenter. Both branches of onResult ignore the Void result and call
 * showResult. For type 0, showResult hides loading, enables both buttons and shows the sending
 * success message; otherwise it shows the email success message on the SendQueryActivity and
 * finishes it.
 */
package app.flow;

import app.http.ResultCallback;

import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.view.activity.SendQueryActivity;
import com.jalmevel.android.client.standard.R;

final class NavigationCallback implements ResultCallback {
    public final int type;
    final Object target;

    public NavigationCallback(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.type) {
            case 0:
                Void r0 = (Void) obj;
                showResult();
                return;
            default:
                Void r02 = (Void) obj;
                showResult();
                return;
        }
    }

    public final void showResult() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                NavigationPresenter navigationPresenter = (NavigationPresenter) obj;
                ((NavigationActivity) navigationPresenter.activity).setLoadingVisible(false);
                ((NavigationActivity) navigationPresenter.activity).setSecondaryEnabled(true);
                ((NavigationActivity) navigationPresenter.activity).setPrimaryEnabled(true);
                ((NavigationActivity) navigationPresenter.activity).showMessage(R.string.message_sending_success);
                return;
            default:
                // The target must be a SendQueryPresenter whose view is a SendQueryActivity, or
                // these casts throw ClassCastException.
                SendQueryActivity sendQueryActivity = (SendQueryActivity) ((SendQueryPresenter) obj).view;
                sendQueryActivity.showMessage(R.string.email_field_success);
                sendQueryActivity.finish();
                return;
        }
    }
}
