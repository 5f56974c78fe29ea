/*
 * Keeps one ExecutorProvider, created when this class is first initialized.
 */
package app.event;

final class ExecutorHolder {
    static final ExecutorProvider executorProvider = new ExecutorProvider();
}
