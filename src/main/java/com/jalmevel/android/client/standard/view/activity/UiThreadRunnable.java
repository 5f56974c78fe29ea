/*
 * Wraps a runnable so runOnUi can post it to the UI thread, and run delegates to it directly.
 */
package com.jalmevel.android.client.standard.view.activity;

final class UiThreadRunnable implements Runnable {
    final Runnable runnable;

    UiThreadRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }
}
