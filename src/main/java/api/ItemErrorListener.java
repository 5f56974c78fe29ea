/*
 * Callback that ErrorHandler invokes once per field error, passing the exception's error value for
 * it.
 */
package api;

import app.error.FieldError;

public interface ItemErrorListener {
  void onItemError(FieldError error, int errorCode);
}
