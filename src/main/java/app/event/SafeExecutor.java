/*
 * Executor adapter that wraps every submitted command in SafeRunnable before passing it to the
 * delegate, so task exceptions are logged.
 */
package app.event;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

// Provided via ExecutorProvider
final class SafeExecutor implements Executor {
    private final Executor delegate;

    SafeExecutor(ExecutorService executor) { this.delegate = executor; }

    @Override
    public final void execute(Runnable command) {
        SafeRunnable runnable = new SafeRunnable(command);
        this.delegate.execute(runnable);
    }
}
