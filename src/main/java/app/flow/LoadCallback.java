/*
 * Completion callback that moves the startup presenter forward both when a runs and when b reports
 * a Throwable.
 */
package app.flow;

import app.flow.CompletionCallback;
import com.jalmevel.android.client.standard.R;

final class LoadCallback extends CompletionCallback {
    final BaseStartupPresenter presenter;

    LoadCallback(BaseStartupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a() {
        this.presenter.proceed();
    }

    @Override
    public final void b(Throwable exception) {
        // The throwable may be null, so it is printed only when present. The error message is
        // shown before proceeding.
        if (exception != null) {
            exception.printStackTrace();
        }
        this.presenter.showMessage(R.string.common_error);
        this.presenter.proceed();
    }

}
