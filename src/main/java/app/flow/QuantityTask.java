/*
 * Remembers a page number for VouchersPresenter; release passes it to loadPage, which requests
 * that page again, and getContext returns the context given at construction.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class QuantityTask extends ContextProvider {
    private int quantity;
    final Context context;
    final VouchersPresenter owner;

    QuantityTask(VouchersPresenter owner, Context context) {
        super();
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void release() {
        this.owner.loadPage(this.quantity);
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
