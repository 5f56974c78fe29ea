/*
 * Abstract holder that hands out an Android Context and can release it.
 */
package app.http;

import android.content.Context;

public abstract class ContextProvider {

    public abstract void release();

    public abstract Context getContext();
}
