/*
 * Callback HttpConnection invokes once per response line read, with no arguments.
 */
package app.http;

public interface ProgressListener {

  void onProgress();
}
