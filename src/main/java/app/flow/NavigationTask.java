/*
 * Context provider with two modes chosen by type. With 0, owner is a NavigationPresenter and value
 * is its Context, and release() calls submitEmail. With any other type, the context comes from a
 * SendQueryPresenter owner, and release() passes value, which must be a String, to its sendQuery.
 */
package app.flow;

import android.content.Context;

import app.http.ContextProvider;

final class NavigationTask extends ContextProvider {
    public final int type;
    final Object owner;
    final Object value;

    public NavigationTask(int i, Object obj, Object obj2) {
        this.type = i;
        this.owner = obj;
        this.value = obj2;
    }

    @Override // app.http.ContextProvider
    public final Context getContext() {
        switch (this.type) {
            case 0:
                return (Context) this.value;
            default:
                return ((SendQueryPresenter) this.owner).context;
        }
    }

    @Override // app.http.ContextProvider
    public final void release() {
        int i = this.type;
        final Object obj = this.owner;
        switch (i) {
            case 0:
                ((NavigationPresenter) obj).submitEmail();
                return;
            default:
                ((SendQueryPresenter) obj).sendQuery((String) this.value);
                return;
        }
    }
}
