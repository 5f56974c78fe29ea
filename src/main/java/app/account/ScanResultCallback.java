/*
 * Turns the CouponStatus returned by addCard into feedback on the scan screen. Success returns the
 * card id to the calling activity and finishes it. The next three statuses each show a toast.
 * Every non-success outcome restarts the camera and clears the overlay.
 */
package app.account;

import android.content.Intent;

import app.http.ResultCallback;
import app.loyalty.CouponStatus;
import com.jalmevel.android.common.clients.view.fragment.ScanCardFragment;

final class ScanResultCallback implements ResultCallback {
    final CardScanPresenter owner;
    final String cardId;

    ScanResultCallback(CardScanPresenter presenter, String cardId) {
        this.owner = presenter;
        this.cardId = cardId;
    }

    @Override
    public final void onResult(Object result) {
        // The switch uses the enum ordinal, so the case numbers follow CouponStatus declaration
        // order. Ordinal 0 finishes, 1 to 3 show a toast, and any other ordinal only resumes
        // scanning.
        int ordinal = ((CouponStatus) result).ordinal();
        CardScanPresenter presenter = this.owner;
        boolean resumeScanning = true;
        switch (ordinal) {
            case 0:
                Intent intent = new Intent();
                intent.putExtra("CardId", this.cardId);
                ((ScanCardFragment) presenter.view).getActivity().setResult(-1, intent);
                ((ScanCardFragment) presenter.view).getActivity().finish();
                resumeScanning = false;
                break;
            case 1:
                ((ScanCardFragment) presenter.view).showToast(2131821057);
                break;
            case 2:
                ((ScanCardFragment) presenter.view).showToast(2131821055);
                break;
            case 3:
                ((ScanCardFragment) presenter.view).showToast(2131821054);
                break;
            default:
                break;
        }
        if (resumeScanning) {
            CardScanPresenter.release(presenter);
            presenter.signInHelper.clearOverlay();
        }
    }
}
