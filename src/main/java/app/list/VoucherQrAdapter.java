/*
 * Pages through CardPhoto vouchers, with one QR code page per voucher. Each bind sets the title, a
 * page-of-count label, the voucher date and the label text. It hides the previous button on the
 * first page and the next button on the last. It creates the QR bitmap the first time a voucher is
 * shown and caches it on the voucher. Taps on a QR code and on the page buttons both reach the
 * listener, which must be a VoucherPresenter.
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.flow.MapContract;
import app.flow.VoucherPresenter;
import app.loyalty.CardPhoto;
import app.barcode.QrCodeWriter;
import app.ui.types.ItemTypes;
import app.text.HtmlFormatter;
import app.layout.ViewInflater;

import com.google.zxing.WriterException;
import com.jalmevel.android.client.standard.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class VoucherQrAdapter extends RecyclerView.Adapter {

	private List vouchers = new ArrayList();

	private ArrayList selectedVouchers = new ArrayList();

	MapContract listener;

	private String pageFormat;
	private int qrSize;

	public VoucherQrAdapter(Context context, MapContract listener) {
		this.listener = listener;
		this.pageFormat = context.getString(R.string.home_msg_pager_format);
		float qrDimension = context.getResources().getDimension(R.dimen.qr_label_size);
		// The qr_label_size dimension multiplied by screen density gives the square size passed to
		// the QR writer; for example, 100 at density 2.0 gives 200.
		this.qrSize = (int) (qrDimension * context.getResources().getDisplayMetrics().density);
	}

	public static void onVoucherClicked(VoucherQrAdapter adapter, CardPhoto voucher) {
		((VoucherPresenter)adapter.listener).onItemMoved(voucher);
	}

	@Override
	public final int getItemCount() {
		return vouchers.size();
	}

	@Override
	public final int getItemViewType(int position) {
		return selectedVouchers.contains(position) ? ItemTypes.toViewType(2) : ItemTypes.toViewType(1);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		VoucherItemViewHolder holder = (VoucherItemViewHolder) viewHolder;

		CardPhoto voucher = (CardPhoto) vouchers.get(position);
		holder.titleText.setText(voucher.getCard().getTitle());

		// Position 0 of 3 vouchers passes 1 and 3 to the page format.
		holder.pageLabel.setText(MessageFormat.format(pageFormat, position + 1, vouchers.size()));

		// A new listener is set on each bind, so a click always reports the voucher last bound to
		// this holder.
		holder.qrContainer.setOnClickListener(new ItemClickListener(this, voucher));

		if (position == 0) {
			holder.prevButton.setVisibility(View.INVISIBLE);
		}
		else {
			holder.prevButton.setVisibility(View.VISIBLE);
		}

		if (position == this.getItemCount() - 1) {
			holder.nextButton.setVisibility(View.INVISIBLE);
		}
		else {
			holder.nextButton.setVisibility(View.VISIBLE);
		}

		String qrDetails = HtmlFormatter.formatDate(holder.context, voucher.getDate());
		holder.detailsText.setText(qrDetails);

		holder.codeText.setText(voucher.getLabel());

		// The QR image is generated once and cached on the voucher
		if (voucher.getBitmap() == null) {
			// If encoding fails, the error is logged, the bitmap stays null, the image is cleared
			// and the next bind tries again.
			try {
				QrCodeWriter writer = new QrCodeWriter(voucher.getLabel(), qrSize, com.google.zxing.BarcodeFormat.QR_CODE, 0);
				Bitmap bitmap = writer.encode();
				voucher.setBitmap(bitmap);
			}
			catch (WriterException e) {
				Log.e("e", "Cannot generate qr code.", e);
			}
		}
		holder.qrImage.setImageBitmap(voucher.getBitmap());
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		View itemView = ViewInflater.inflate(parent, R.layout.item_voucher_qr, parent, false);
		// Every view type gets the same page layout.
		return new VoucherItemViewHolder(this, itemView);
	}

	public final int getQrSize() {
		return qrSize;
	}

	public final int indexOfVoucher(CardPhoto voucher) {
		return vouchers.indexOf(voucher);
	}

	public final void addVoucher(CardPhoto voucher) {
		selectedVouchers.add(voucher);
		notifyDataSetChanged();
	}

	public final void removeVoucher(CardPhoto voucher) {
		// The voucher must be in the list, since an index of -1 would make the removal fail.
		int index = vouchers.indexOf(voucher);
		selectedVouchers.remove(voucher);
		vouchers.remove(index);
		notifyDataSetChanged();
	}

	public final void setVouchers(List vouchers) {
		this.vouchers = vouchers;
		notifyDataSetChanged();
	}

	public final void deselectVoucher(CardPhoto voucher) {
		selectedVouchers.remove(voucher);
		notifyDataSetChanged();
	}
}
