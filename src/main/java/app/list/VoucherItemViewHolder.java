/*
 * Holds the views of one QR pager page and wires its previous and next buttons once, when the
 * holder is created. Both listeners get this holder with action 0, so each click reads the
 * holder's position at that moment and asks the presenter for the neighbouring page.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.results.BaseViewHolder;

import com.jalmevel.android.client.standard.R;

final class VoucherItemViewHolder extends BaseViewHolder {

	final VoucherQrAdapter adapter;
	protected Context context;

	protected TextView titleText;
	protected TextView pageLabel;
	protected TextView codeText;
	protected ImageView qrImage;
	protected TextView detailsText;
	protected View qrContainer;
	protected View prevButton;
	protected View nextButton;

	public VoucherItemViewHolder(VoucherQrAdapter adapter, View itemView) {
		super(itemView);

		this.adapter = adapter;
		// Kept for VoucherQrAdapter, which formats the voucher date with it.
		this.context = itemView.getContext();

		titleText = (TextView) itemView.findViewById(R.id.qrTitle);
		pageLabel = (TextView) itemView.findViewById(R.id.qrLabel);
		codeText = (TextView) itemView.findViewById(R.id.qrCode);
		qrImage = (ImageView) itemView.findViewById(R.id.qrImage);
		detailsText = (TextView) itemView.findViewById(R.id.qrDetails);
		qrContainer = itemView.findViewById(R.id.qrContainer);
		prevButton = itemView.findViewById(R.id.qrPrev);
		nextButton = itemView.findViewById(R.id.qrNext);

		prevButton.setOnClickListener(new MinusClickListener(0, this, adapter));
		nextButton.setOnClickListener(new PlusClickListener(0, this, adapter));
	}
}
