/*
 * Generic callback that receives a request's result once it finishes.
 */
package app.http;

public interface ResultCallback<T> {
    void onResult(T result);
}
