/*
 * Shows LoyaltyCard vouchers as item_voucher rows, either as its own RecyclerView adapter or
 * through CompositeAdapter, which calls createVoucherViewHolder and bindVoucher directly.
 * Quantities come either from each card (nickname and rank) or from one shared unit name and
 * total, a choice fixed at construction by the stacked-quantity flag. Thumbnails come from a
 * ThumbnailLoader, and its onImageLoaded callback is mapped back to a row through keyToPosition.
 * onTouch stores the last finger-up event so the minus and plus listeners can pass its screen
 * coordinates to the drag handler. adjustQuantity moves points between a card and the quantities,
 * then notifies the owning CompositeAdapter.
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.category.ThumbnailLoader;
import app.flow.VoucherTemplatesListener;
import app.http.ImageListener;
import app.loyalty.LoyaltyCard;
import app.rewards.Dimensions;
import app.rewards.ImageSize;
import app.push.PushEventListener;
import app.rewards.model.OfferType;
import app.text.HtmlFormatter;
import app.ui.messages.ClickBindingBase;
import ui.results.AnimatedAdapter;
import app.util.CollectionUtils;
import app.util.HtmlUtils;
import app.layout.ViewInflater;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.common.exception.NoThumbnailException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class VoucherAdapter extends ClickBindingBase implements ImageListener {

	private static final Dimensions imageSize = Dimensions.HALF_SCREEN_WIDTH;

	// Last ACTION_UP event, its coordinates are used by the click listeners
	MotionEvent lastTouchEvent;

	private List vouchers = new ArrayList();

	/**
	 * Maps a card id, as text, to the position where that card was last bound. bindVoucher fills
	 * it and onImageLoaded reads it.
	 */
	private HashMap keyToPosition = new HashMap();

	/**
	 * Set only in the constructor, as is showControls, so createVoucherViewHolder can fix footer
	 * and progress visibility once per holder.
	 */
	private boolean perItemQuantity;

	/**
	 * Shared quantity used when quantities are not per item; adjustQuantity lowers it.
	 */
	private int total;
	private String unitName;
	private String unitLabel;
	private String emptyLabel;
	private boolean showControls;
	private ThumbnailLoader thumbnailLoader;
	private VoucherCallback owner;

	DragEventListener dragHandler;

	IdSelectionListener listener;

	public VoucherAdapter(Context context, VoucherTemplatesListener dragHandler, ArrayList vouchers, String unitName, int total, boolean showControls, VoucherTemplatesListener listener) {
		// Delegates with per-item quantity off, so the unit name and total assigned afterwards
		// drive every row's label and quantity.
		this(context, dragHandler, vouchers, showControls, false, listener, null, null);
		this.unitName = unitName;
		this.total = total;
	}

	public VoucherAdapter(Context context, DragEventListener dragHandler, ArrayList vouchers, boolean showControls, boolean stackedQuantity, PushEventListener listener, IdSelectionListener groupListener, VoucherCallback owner) {
		super(listener, OfferType.VOUCHER_TEMPLATE);
		this.perItemQuantity = stackedQuantity;
		// A null list keeps the empty default list.
		if (vouchers != null) {
			this.vouchers = vouchers;
		}
		this.dragHandler = dragHandler;
		this.showControls = showControls;
		this.unitLabel = context.getString(R.string.home_label_item_points_suffix);
		this.emptyLabel = context.getString(R.string.common_value_none);
		this.listener = groupListener;
		this.owner = owner;

		// If the loader cannot be created, the field stays null and bindVoucher skips thumbnails.
		try {
			thumbnailLoader = new ThumbnailLoader(context, this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onTouch(VoucherAdapter adapter, MotionEvent e) {
		// Action 1 is ACTION_UP. obtain makes a copy because the framework reuses the original
		// event after dispatch.
		if (e.getAction() == 1) {
			adapter.lastTouchEvent = MotionEvent.obtain(e);
		}
	}

	public final int getTotal() {
		return total;
	}

	public final ArrayList getVouchers() {
		// The cast holds only while the current list is an ArrayList, since setVouchers accepts
		// any List.
		return (ArrayList)vouchers;
	}

	public final ImageSize getThumbnailInfo() {
		return thumbnailLoader.getProfile(imageSize);
	}

	public final void refreshVoucher(LoyaltyCard voucher) {
		notifyItemChanged(vouchers.indexOf(voucher));
	}

	public final void bindVoucher(ExtendedViewHolder holder, int position) {
		LoyaltyCard voucher = (LoyaltyCard) vouchers.get(position);
		String label = perItemQuantity ? voucher.getNickname() : unitName;
		int quantity = perItemQuantity ? voucher.getRank() : total;
		boolean active = voucher.isActive();
		// For example, an active, unexpired card that still needs 3 points counts as available.
		// With 0 points required it does not, and its badge is shown.
		boolean available = (active && (voucher.isExpired() || voucher.getPointsRequired() > 0));

		AnimatedAdapter.setupVisibilityAnimation(holder.detailsView);

		holder.rootView.setOnClickListener(new ToggleVisibilityListener(holder));

		// Falls back to the title when the number is empty, and both text views show the same
		// string.
		String number = !CollectionUtils.isEmptyText(voucher.getNumber())
			? voucher.getNumber()
			: voucher.getTitle();

		holder.detailsView.setText(number);
		holder.titleView.setText(number);

		double balanceRequired = voucher.getBalance();
		int pointsRequired = voucher.getTier();

		if (balanceRequired != 0) {
			// Whole amounts drop the decimal: 5.0 prints as 5, while 2.5 prints unchanged.
			if (balanceRequired % 1 == 0) {
				HtmlUtils.setHtml(holder.amountView, (int)balanceRequired + " <small>" + label + "</small>");
			}
			else {
				HtmlUtils.setHtml(holder.amountView, balanceRequired + " <small>" + label + "</small>");
			}
			holder.amountView.setVisibility(View.VISIBLE);
		}
		else {
			holder.amountView.setVisibility(View.GONE);
		}
		if (pointsRequired != 0) {
			HtmlUtils.setHtml(holder.subtitleView, pointsRequired + " <small>" + unitLabel + "</small>");
			holder.subtitleView.setVisibility(View.VISIBLE);
		}
		else {
			holder.subtitleView.setVisibility(View.GONE);
		}

		// When there is neither a balance nor a tier, the amount view shows the empty label
		// instead of staying hidden.
		boolean balanceEmpty = balanceRequired == 0 && pointsRequired == 0;
		if (balanceEmpty) {
			holder.amountView.setText(emptyLabel);
			holder.amountView.setVisibility(View.VISIBLE);
		}
		// The overflow button is shown only when both values are nonzero.
		if (balanceRequired == 0 || pointsRequired == 0) {
			holder.overflowButton.setVisibility(View.GONE);
		}
		else {
			holder.overflowButton.setVisibility(View.VISIBLE);
		}

		// The primary action has no listener here, so it stays hidden as the layout has it.
		if (showControls) {
			holder.controlsContainer.setVisibility(View.VISIBLE);
			// For example, with tier 50 and quantity 120, both buttons are enabled if the card is
			// available and its sort order is 0 or above its points. With quantity 30 they are
			// disabled.
			boolean showButtons = available && quantity >= pointsRequired && (voucher.getSortOrder() == 0 || voucher.getSortOrder() > voucher.getPoints());
			holder.secondaryAction.setEnabled(showButtons);
			holder.tertiaryAction.setEnabled(showButtons);
			// Only the secondary and extra-left buttons get listeners here. The tertiary and
			// extra-right buttons get enabled state only.
			holder.secondaryAction.setOnTouchListener(new LastEventRecorder(this));
			holder.secondaryAction.setOnClickListener(new MinusClickListener(1, this, voucher));
			boolean showExtra = voucher.getPoints() > 0;
			holder.extraLeft.setEnabled(showExtra);
			holder.extraRight.setEnabled(showExtra);
			holder.extraLeft.setOnTouchListener(new TouchForwarder(this));
			holder.extraLeft.setOnClickListener(new PlusClickListener(1, this, voucher));
		}
		else {
			holder.controlsContainer.setVisibility(View.GONE);
		}

		if (thumbnailLoader != null) {
			String imageKey = String.valueOf(voucher.getId());
			// Records where this card is bound, so a later image callback refreshes the right row.
			keyToPosition.put(imageKey, position);
			Bitmap thumbnail = null;
			try {
				thumbnail = thumbnailLoader.getItemThumbnail(imageSize, voucher, imageKey);
			}
			catch (NoThumbnailException e) {
				Log.w("S","No thumbnail found.", e);
			}
			// A null result, including after a logged missing thumbnail, clears the image so a
			// recycled holder keeps no earlier picture.
			holder.thumbnailView.setImageBitmap(thumbnail);
		}
		// Only an inactive card design shows its icon; otherwise the icon is made transparent.
		if (voucher.getCardDesign() == null || voucher.getCardDesign().isActive()) {
			holder.statusIcon.setImageResource(android.R.color.transparent);
		}
		else {
			holder.statusIcon.setImageResource(voucher.getCardDesign().getIconRes());
		}
		if (voucher.isActive()) {
			Spanned dateText = HtmlFormatter.formatColoredDate(holder.context, voucher.getIssueDate(), R.color.voucher_date);
			holder.priceView.setText(dateText);
		}
		else {
			holder.priceView.setText(R.string.pager_label_title_inactive);
		}
		bindClick(holder.checkboxRight, holder.checkboxLeft, voucher);
		boolean favorite = voucher.isFavorite();
		holder.checkboxRight.setSelected(favorite);
		holder.checkboxLeft.setSelected(favorite);

		if (showControls) {
			// A tier of 0 shows a full bar (1 of 1). Otherwise, for example, tier 50 with rank 20
			// shows 20 of 50.
			if (pointsRequired == 0) {
				holder.progressBar.setMax(1);
				holder.progressBar.setProgress(1);
			}
			else {
				holder.progressBar.setMax(voucher.getTier());
				holder.progressBar.setProgress(perItemQuantity ? voucher.getRank() : quantity);
			}
		}
		holder.badgeView.setVisibility(available ? View.GONE : View.VISIBLE);

		if (perItemQuantity) {
			holder.footer.setOnClickListener(new ItemIdClickListener(this, voucher));
		}
	}

	public final ExtendedViewHolder createVoucherViewHolder(ViewGroup parent) {
		View itemView = ViewInflater.inflate(parent, R.layout.item_voucher, parent, false);
		ExtendedViewHolder holder = new ExtendedViewHolder(itemView);

		if (showControls) {
			holder.progressBar.setVisibility(View.VISIBLE);
		}
		if (perItemQuantity) {
			holder.footer.setVisibility(View.VISIBLE);
		}
		return holder;
	}

	public final void adjustQuantity(int difference, long id) {
		// A zero change would alter nothing, so the method returns before searching.
		if (difference == 0) {
			return;
		}

		LoyaltyCard voucher = null;

		// Linear search by id. The variable is reset to null on each miss, so it ends null when no
		// card matches, and then nothing changes.
		for (Iterator it = vouchers.iterator(); it.hasNext(); ) {
			voucher = (LoyaltyCard) it.next();
			if (voucher.getId() == id) {
				break;
			}
			voucher = null;
		}
		if (voucher == null) {
			return;
		}
		// Moves difference units from required to held points, and takes tier times difference off
		// the rank or the shared total. For example, tier 50 and difference 2 lowers required
		// points by 2, raises points by 2 and takes 100 off.
		voucher.setPointsRequired(voucher.getPointsRequired() - difference);
		voucher.setPoints(voucher.getPoints() + difference);

		int interval = voucher.getTier() * difference;

		if (perItemQuantity) {
			voucher.setRank(voucher.getRank() - interval);
		}
		else {
			total -= interval;
		}
		notifyDataSetChanged();
		// The owner must be a CompositeAdapter; the cast lets it redraw the card's row in the
		// combined list.
		if (owner != null) {
			((CompositeAdapter) owner).notifyVoucherChanged(voucher);
		}
	}

	public final void setVouchers(List vouchers) {
		// Stores the given list itself, so later changes the caller makes to it show at the next
		// refresh.
		this.vouchers = vouchers;
		notifyDataSetChanged();
	}

	@Override
	public final int getItemCount() {
		return vouchers.size();
	}

	@Override
	public final long getItemId(int position) {
		// Uses the card id, matching the stable ids that CompositeAdapter enables. Returns -1 for
		// an empty list.
		return CollectionUtils.isEmptyList(vouchers) ? -1 : ((LoyaltyCard)vouchers.get(position)).getId();
	}

	@Override
	public final void onImageLoaded(Bitmap image, String imageKey) {
		// The key must have been recorded by bindVoucher, because the looked-up position is
		// unboxed.
		notifyItemChanged((Integer) keyToPosition.get(imageKey));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindVoucher((ExtendedViewHolder)holder, position);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createVoucherViewHolder(parent);
	}
}
