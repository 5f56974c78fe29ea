/*
 * Click handler for a QR voucher page that passes the adapter and the voucher captured at bind
 * time to VoucherQrAdapter.onVoucherClicked.
 */
package app.list;

import android.view.View;

import app.loyalty.CardPhoto;

public final class ItemClickListener implements View.OnClickListener {
	public final VoucherQrAdapter adapter;
	public final CardPhoto voucher;

	public ItemClickListener(VoucherQrAdapter adapter, CardPhoto voucher) {
		this.adapter = adapter;
		this.voucher = voucher;
	}

	@Override
	public final void onClick(View view) {
		VoucherQrAdapter.onVoucherClicked(adapter, voucher);
	}
}
