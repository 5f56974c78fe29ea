/*
 * Timer task that posts its runnable to the handler on each tick, so the work runs on the
 * handler's thread.
 */
package app.ui2;

import android.os.Handler;

import java.util.TimerTask;

final class HandlerPostTask extends TimerTask {
	final Handler handler;

	final Runnable runnable;

	HandlerPostTask(Handler handler, Runnable runnable) {
		this.handler = handler;
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		handler.post(runnable);
	}
}
