/*
 * Dialog handler that, whichever button is pressed, passes its stored voucher to
 * BookedVouchersFragment.selectVoucher, and from there to the presenter's useVoucher.
 */
package app.ui2;

import android.content.DialogInterface;

import app.loyalty.CardPhoto;

public final class ConfirmRemoveListener implements DialogInterface.OnClickListener {
   public final BookedVouchersFragment owner;
   public final CardPhoto voucher;

   public ConfirmRemoveListener(BookedVouchersFragment owner, CardPhoto voucher) {
      this.owner = owner;
      this.voucher = voucher;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      BookedVouchersFragment.selectVoucher(this.owner, this.voucher);
   }
}
