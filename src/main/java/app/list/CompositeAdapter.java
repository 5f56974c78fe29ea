/*
 * Merges discounts, voucher templates and rewards from one OfferBasket into a single RecyclerView
 * list, with an optional loading footer as the last row. The basket decides each position's kind
 * and that item's index within its own sub-list. Three inner adapters are fed the basket's
 * sub-lists, and this class uses them only to create and bind holders for their kind.
 * setDataAndReset must run before updateData, clearSelection, markSelected or getVisibleCount,
 * because those read data without a null check. Positions marked selected are drawn as empty
 * placeholders until they are cleared or the basket is reset.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.flow.VoucherTemplatesListener;
import app.loyalty.LoyaltyCard;
import app.rewards.Discountable;
import app.rewards.ImageSize;
import app.ui.types.ItemTypes;
import app.rewards.model.OfferBasket;
import app.rewards.model.OfferType;
import app.ui.messages.EmptyHolder;
import ui.results.BaseViewHolder;
import app.layout.ViewInflater;

import com.jalmevel.android.client.standard.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class CompositeAdapter extends RecyclerView.Adapter implements VoucherCallback{

	private OfferBasket data;

	/**
	 * Holds composite positions, boxed from int, that are currently drawn as empty placeholders.
	 * They index the current basket, so setDataAndReset clears them.
	 */
	private HashSet selectedPositions = new HashSet();

	private GroupAdapter cartAdapter;
	private VoucherAdapter voucherAdapter;
	private RewardListAdapter summaryAdapter;

	private boolean footerVisible;

	/**
	 * The inner adapters start with empty lists and are filled from the basket in setDataAndReset
	 * and updateData. The voucher adapter gets this object as its owner, so its quantity changes
	 * call back notifyVoucherChanged.
	 */
	public CompositeAdapter(Context context, VoucherTemplatesListener dragHandler, VoucherTemplatesListener voucherListener, IdSelectionListener groupListener) {
		cartAdapter = new GroupAdapter(new ArrayList(), true, voucherListener, groupListener);
		cartAdapter.setHasStableIds(true);

		voucherAdapter = new VoucherAdapter(context, dragHandler, new ArrayList(), true, true, voucherListener, groupListener, this);
		voucherAdapter.setHasStableIds(true);

		summaryAdapter = new RewardListAdapter(context, new ArrayList(), true, true, voucherListener, groupListener);
		summaryAdapter.setHasStableIds(true);
	}

	/**
	 * Refreshes the whole list only when the flag actually changes, because the footer adds or
	 * removes the last row and shifts getItemCount by one.
	 */
	public final void setFooterVisible(boolean visible) {
		if (footerVisible != visible) {
			footerVisible = visible;
			notifyDataSetChanged();
		}
	}

	public final void clearSelection(Discountable offer, OfferType type) {
		int index = data.indexOfItem(offer, type);
		selectedPositions.remove(index);
		notifyItemChanged(index);
		notifyItemRangeChanged(index, data.countItems());
	}

	@Override
	public final int getItemCount() {
		// For example, 12 basket items with the footer visible gives 13, and the footer is
		// position 12. With no basket yet, only the footer row can count.
		return (data != null ? data.countItems() : 0) + (footerVisible ? 1 : 0);
	}

	@Override
	public final int getItemViewType(int position) {
		// Precedence: footer first, then selected rows shown as empty placeholders, then the
		// basket's own type, whose code is its row kind (1 discount, 2 voucher template, 3 reward).
		return position == getItemCount() - 1 && footerVisible
			? ItemTypes.toViewType(4)
			: selectedPositions.contains(position)
			? ItemTypes.toViewType(5)
			: ItemTypes.toViewType(data.getTypeAt(position).getCode());
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		BaseViewHolder holder = (BaseViewHolder) viewHolder;
		int type = getItemViewType(position);
		// Footer and placeholder rows carry no data, so there is nothing to bind.
		if (type == ItemTypes.toViewType(4) || type == ItemTypes.toViewType(5)) {
			return;
		}
		// Maps the composite position to the index inside the matching sub-list, which is what the
		// inner adapter's bind method expects.
		int adapterIndex = data.getItemIndex(position);
		if (type == ItemTypes.toViewType(1)) {
			cartAdapter.bindGroup((GroupViewHolder)holder, adapterIndex);
		}
		else if (type == ItemTypes.toViewType(2)) {
			voucherAdapter.bindVoucher((ExtendedViewHolder)holder, adapterIndex);
		}
		else {
			summaryAdapter.bindItem((GiftViewHolder)holder, adapterIndex);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		if (type == ItemTypes.toViewType(1)) {
			return cartAdapter.createGroupHolder(parent);
		}
		if (type == ItemTypes.toViewType(2)) {
			return voucherAdapter.createVoucherViewHolder(parent);
		}
		if (type == ItemTypes.toViewType(3)) {
			return summaryAdapter.createHolder(parent);
		}
		if (type == ItemTypes.toViewType(4)) {
			// The footer's layout params are cast to StaggeredGridLayoutManager's and set to full
			// span. That layout manager is therefore required, and the footer stretches across
			// every column.
			View itemView = ViewInflater.inflate(parent, R.layout.view_loading, parent, false);
			BaseViewHolder viewHolder = new LoadingViewHolder(itemView);
			((StaggeredGridLayoutManager.LayoutParams)itemView.getLayoutParams()).setFullSpan(true);
			return viewHolder;
		}
		// Any other type, in practice the selected-row placeholder, gets an empty holder.
		return new EmptyHolder(parent.getContext());
	}

	public final void updateData(OfferBasket basket) {
		// Both counts are taken before merging, so the notification below reports the basket's
		// rows as inserted after the old end. For example, 10 rows plus a basket of 4 announces 4
		// insertions starting at position 10.
		int before = data.countItems();
		int after = basket.countItems();
		data.merge(basket);
		cartAdapter.setGroups(data.getDiscounts());
		voucherAdapter.setVouchers(data.getVouchers());
		summaryAdapter.setItems(data.getRewards());
		notifyItemRangeInserted(before, after);
	}

	public final ImageSize getThumbnailInfo() {
		return voucherAdapter.getThumbnailInfo();
	}

	public final int getVisibleCount() {
		// Excludes placeholder rows, and the footer is not counted because only basket items are.
		return data.countItems() - selectedPositions.size();
	}

	public final void markSelected(Discountable offer, OfferType type) {
		int index = data.indexOfItem(offer, type);
		// The row rebinds as view type 5 and shows an empty holder.
		selectedPositions.add(index);
		notifyItemChanged(index);
	}

	public final boolean isFooterVisible() {
		return footerVisible;
	}

	public final void adjustQuantity(int quantity, long voucherId) {
		voucherAdapter.adjustQuantity(quantity, voucherId);
	}

	public final void notifyVoucherChanged(LoyaltyCard voucher) {
		// Called from VoucherAdapter.adjustQuantity so that the voucher's row in the combined list
		// redraws too.
		notifyItemChanged(data.indexOfItem(voucher, OfferType.VOUCHER_TEMPLATE));
	}

	public final void notifyItemChanged(Discountable item, OfferType type) {
		notifyItemChanged(data.indexOfItem(item, type));
	}

	public final void setDataAndReset(OfferBasket data) {
		this.data = data;
		// Old selections refer to positions in the previous basket, so they are dropped before the
		// new lists go to the inner adapters.
		selectedPositions.clear();
		cartAdapter.setGroups(data.getDiscounts());
		voucherAdapter.setVouchers(data.getVouchers());
		summaryAdapter.setItems(data.getRewards());
		notifyDataSetChanged();
	}
}
