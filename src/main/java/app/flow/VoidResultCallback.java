/*
 * Result callback that ignores its Void result and lets the startup presenter proceed.
 */
package app.flow;

import app.http.ResultCallback;

final class VoidResultCallback implements ResultCallback<Void> {
    final BaseStartupPresenter presenter;

    VoidResultCallback(BaseStartupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // app.http.ResultCallback
    public final void onResult(Void result) {
        this.presenter.proceed();
    }

}
