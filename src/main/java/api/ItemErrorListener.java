package api;

import com.google.android.gms.internal.measurement.c_2;

/**
 * Receives each per-field error from a server error response, in place of the default message.
 */
public interface ItemErrorListener {
  /**
   * errorCode is the value the exception holds for this error.
   */
  void onItemError(c_2 error, int errorCode);
}
