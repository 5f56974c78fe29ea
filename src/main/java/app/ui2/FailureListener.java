/*
 * Host callback telling that BookedVouchersFragment could not build its presenter.
 */
package app.ui2;

public interface FailureListener {
   void onFailed();
}
