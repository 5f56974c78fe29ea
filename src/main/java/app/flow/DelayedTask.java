/*
 * Runnable whose kind picks the action on target: kind 0 casts target to SplashPresenter and ends
 * its splash delay, and any other kind casts it to SendQueryPresenter and shows the
 * feedback-failed message on its activity.
 */
package app.flow;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.activity.SendQueryActivity;

final class DelayedTask implements Runnable {

    final Object target;
    public final int kind;

    public DelayedTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0: {
                final SplashPresenter presenter = (SplashPresenter) target;
                presenter.onDelayElapsed();
                break;
            }

            default: {
                final SendQueryPresenter presenter = (SendQueryPresenter) target;
                ((SendQueryActivity) presenter.view).showMessage(R.string.text_feedback_failed);
            }
        }

    }
}
