/*
 * Host callback that receives error codes from BookedVouchersFragment.
 */
package app.ui2;

public interface ErrorCodeListener {
   void onError(int errorCode);
}
