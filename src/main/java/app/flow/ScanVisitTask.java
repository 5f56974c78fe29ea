/*
 * Keeps one scanned code and, when released, submits it again through the presenter. The context
 * is read from the presenter's context field at call time.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class ScanVisitTask extends ContextProvider {
    final ScanVisitQrPresenter presenter;
    final String code;

    ScanVisitTask(ScanVisitQrPresenter presenter, String code) {
        super();
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public final Context getContext() {
        return presenter.context;
    }

    @Override
    public final void release() {
        presenter.submitCode(code);
    }
}
