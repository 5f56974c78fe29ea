/*
 * Adapter that lets a presenter callback stand where a CompletionListener is needed; the final
 * listener methods forward to the two abstract ones, so subclasses implement only a() and b().
 */
package app.flow;

import app.category.CompletionListener;

/**
 * A CompletionListener for presenters: success goes to a() and failure, with its cause or null,
 * to b(Throwable).
 */
public abstract class CompletionCallback implements CompletionListener {

    public abstract void a();

    public abstract void b(Throwable exception);

    @Override
    public final void onSuccess() {
        a();
    }

    @Override
    public final void onFailure(Exception exception) {
        b(exception);
    }
}
