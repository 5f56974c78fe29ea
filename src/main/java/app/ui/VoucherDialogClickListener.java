/*
 * Dialog button handler that asks MyVouchersActivity to refresh one voucher. The activity and
 * voucher are captured at construction, and the pressed button's id is ignored, so every button
 * triggers the refresh.
 */
package app.ui;

import app.loyalty.CardPhoto;

import android.content.DialogInterface;

import com.jalmevel.android.client.standard.view.activity.MyVouchersActivity;

public final class VoucherDialogClickListener implements DialogInterface.OnClickListener
{
  public final MyVouchersActivity activity;
  public final CardPhoto voucher;

  public VoucherDialogClickListener ( MyVouchersActivity myVouchersActivity,
                                      CardPhoto picture
  )
  {
    super();
    activity = myVouchersActivity;
    voucher = picture;
  }

  public final void onClick ( DialogInterface dialog, int id )
  {
    MyVouchersActivity.refreshVoucher( activity, voucher);
  }

}
