/*
 * Two-outcome callback: onSuccess carries no result, onFailure carries the cause.
 */
package app.category;

/**
 * Told once when loading or refreshing the categories has finished.
 */
public interface CompletionListener {

    void onSuccess();

    /**
     * The exception may be null when the server gave no usable answer.
     */
    void onFailure(Exception exception);
}
