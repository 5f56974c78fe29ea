/*
 * Keeps a set of OnContextAvailableListener objects and the current Context. attachContext stores
 * the context and notifies every registered listener, while a listener added later is called at
 * once if a context is already held.
 */
package app.context;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListeners {

	/**
	 * The set is copy-on-write, so attachContext can iterate while listeners are added, and adding
	 * an equal listener twice keeps one entry.
	 */
	private final CopyOnWriteArraySet listeners;

	private volatile Context context;

	public ContextListeners() {
		listeners = new CopyOnWriteArraySet();
	}


	public final void addListener(OnContextAvailableListener listener) {
		if (context != null)
			listener.onContextAvailable(context);
		listeners.add(listener);
	}

	public final void clearContext() {
		// Registered listeners are kept, so the next attachContext notifies them again.
		context = null;
	}

	public final void attachContext(Context context) {
		this.context = context;
		Iterator it = listeners.iterator();

		while (it.hasNext()) {
			((OnContextAvailableListener) it.next()).onContextAvailable(context);
		}
	}

}
