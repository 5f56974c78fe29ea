/*
 * Posted to the UI thread by ShareImageRunnable; it starts the prepared image intent through the
 * helper's view with request code 475.
 */
package app.flow;

import android.content.Intent;

final class ShareLauncher implements Runnable {
    final ShareImageRunnable owner;
    final Intent intent;

    ShareLauncher(ShareImageRunnable owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public final void run() {
        owner.helper.view.startActivityForResult(intent, 475);
    }
}
