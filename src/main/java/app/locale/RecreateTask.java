/*
 * Runnable that recreates its LocalizedActivity; LocalizedActivity.onResume posts it through a
 * Handler.
 */
package app.locale;

final class RecreateTask implements Runnable {
    final LocalizedActivity activity;

    RecreateTask(LocalizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.recreate();
    }
}
