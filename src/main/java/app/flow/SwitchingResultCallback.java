/*
 * Serves two kinds of owner, chosen by kind. Kind 0 treats the owner as a ScanVisitQrPresenter
 * and, whatever the result, shows a toast and finishes the scan screen. Any other kind treats the
 * owner as a VenuesPresenter. It copies the referral code, program, hot deal and subject from a
 * RewardItem result, then loads venues page 1. An owner that does not match its kind throws
 * ClassCastException.
 */
package app.flow;

import android.widget.Toast;

import app.http.ResultCallback;
import app.rewards.model.RewardItem;

import com.jalmevel.android.client.standard.view.activity.ScanVisitQrCodeActivity;

final class SwitchingResultCallback implements ResultCallback {
    public final int kind;
    final Object owner;

    public SwitchingResultCallback(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        switch(kind) {
            case 0: {
                // The result is not read in this case; the toast uses the application context
                // because the activity finishes next.
                Toast.makeText(((ScanVisitQrCodeActivity)((ScanVisitQrPresenter)owner).activity).getApplicationContext(), 2131821037, 1).show();
                ((ScanVisitQrPresenter)owner).activity.finish();
                break;
            }
            default: {
                // Casting a null result succeeds, so the null check below is what guards the
                // getters.
                RewardItem item = (RewardItem)result;
                // The loading state is reset even on a null result, and page 1 loads with whatever
                // sharing fields were already set.
                VenuesPresenter.resetLoadingState((VenuesPresenter)owner);
                if (result != null) {
                    ((VenuesPresenter)owner).referralCode = item.getTitle();
                    ((VenuesPresenter)owner).program = item.getRewardImage();
                    ((VenuesPresenter)owner).hotDeal = item.getReward();
                    ((VenuesPresenter)owner).subject = item.getSubtitle();
                }
                try {
                    ((VenuesPresenter)owner).loadVenues(1, true);
                } catch (Exception exception) {
                    // Exceptions from loading venues are only printed.
                    exception.printStackTrace();
                }
            }
        }
    }
}
