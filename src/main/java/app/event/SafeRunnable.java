/*
 * Runs the wrapped task and logs any Exception under the "Executor" tag instead of letting it
 * escape; Errors are not caught.
 */
package app.event;

// Called from SafeExecutor
final class SafeRunnable implements Runnable {
    private final Runnable delegate;

    SafeRunnable(Runnable runnable) { this.delegate = runnable; }

    @Override
    public final void run() {
        try { this.delegate.run(); }
        catch (Exception e) {
            com.google.android.datatransport.runtime.logging.Logging.e("Executor", "Background execution failure.", e);
        }
    }
}
