/*
 * Adapts a Runnable to ResultCallback<Void> so registerTokenAsync can run its follow-up step once
 * the request reports back.
 */
package app.push;

import app.http.ResultCallback;

final class RunnableCallback implements ResultCallback<Void>
{
    final Runnable runnable;

    RunnableCallback(Runnable runnable)
    {

        this.runnable = runnable;
    }

    @Override
    public final void onResult(Void obj)
    {
        runnable.run();
    }
}
