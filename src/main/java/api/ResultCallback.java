/*
 * Reports an outcome: onSuccess with no data, or onFailure with the exception.
 */
package api;

public interface ResultCallback {
    void onSuccess();

    void onFailure(Exception exc);
}
