/*
 * Caches the views of one offer row so binding code can reach them without repeated lookups. The
 * inflated layout must contain every looked-up ID. placeIcon and offerImage1 in particular must be
 * present, because their drawables are read straight away in the constructor.
 */
package app.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ui.results.BaseViewHolder;

import com.jalmevel.android.client.standard.R;

final class OfferViewHolder extends BaseViewHolder {

	protected View itemView;
	protected TextView titleText;
	protected TextView subtitleText;
	protected TextView priceText;
	protected TextView countText;
	protected ImageView imageView;
	protected ImageView secondImage;
	protected ImageView thirdImage;
	protected View badgeView;
	protected ProgressBar progressBar;
	/**
	 * Both placeholders are final and fixed at construction, unlike the view fields.
	 */
	protected final Drawable placeholder;
	protected final Drawable secondPlaceholder;

	public OfferViewHolder(View itemView) {
		super(itemView);

		this.itemView = itemView;

		imageView = (ImageView) itemView.findViewById(R.id.placeIcon);
		// Captured before any binding happens, so it holds whatever drawable the layout itself
		// sets.
		this.placeholder = imageView.getDrawable();

		titleText = (TextView) itemView.findViewById(R.id.placeName);
		subtitleText = (TextView) itemView.findViewById(R.id.placeAddress);
		badgeView = itemView.findViewById(R.id.qrBadge);
		priceText = (TextView) itemView.findViewById(R.id.payText);
		ImageView containerImage = (ImageView) itemView.findViewById(R.id.container_image);
		countText = (TextView) itemView.findViewById(R.id.amountText);
		secondImage = (ImageView)itemView.findViewById(R.id.offerImage1);
		this.secondPlaceholder = secondImage.getDrawable();
		thirdImage = (ImageView)itemView.findViewById(R.id.offerImage2);
		progressBar = (ProgressBar)itemView.findViewById(R.id.offerProgress);
	}
}
