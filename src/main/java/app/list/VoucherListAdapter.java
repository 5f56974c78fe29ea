/*
 * Backs a staggered RecyclerView grid with two row kinds: one voucher card per element of vouchers
 * and, while headerPinned is set, one loading row at position vouchers.size(). Callers load the
 * first page with updateVouchers and append later pages with setVouchers. A cancellation runs as
 * addVoucher, then removeVoucher on success or selectVoucher on failure, and pendingIds carries
 * that state into binding. Each bind installs new click listener objects built from this adapter
 * and the bound voucher.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.flow.VoucherListener;
import app.layout.ViewInflater;
import app.loyalty.CardPhoto;
import app.ui.types.ItemTypes;

import com.jalmevel.android.client.standard.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Grid of the customer's vouchers. Each card shows its QR code through the callback's primary
 * action, offers to cancel it through the secondary action and opens the venues of its program
 * from the footer. While a further page loads, a loading row is pinned after the last card.
 */
public final class VoucherListAdapter extends RecyclerView.Adapter {
    /**
     * Both row kinds are passed through ItemTypes.toViewType. getItemViewType, onBindViewHolder
     * and onCreateViewHolder must all use that same mapping.
     */
    private static final int KIND_VOUCHER = 1;
    private static final int KIND_LOADING = 2;

    final VoucherListener callback;
    final IdSelectionListener selectionListener;

    private final View itemLayout;
    /**
     * The device's locale date format, taken from the context once at construction.
     */
    private final DateFormat dateFormat;
    /**
     * Holds CardPhoto objects whose indexes equal adapter positions, since the loading row only
     * ever comes after them.
     */
    private final ArrayList vouchers = new ArrayList();
    /**
     * Ids of the vouchers whose cancellation is running; their cards show progress and no actions.
     */
    private final HashSet pendingIds = new HashSet();
    /**
     * While true, getItemCount reports one extra row after the cards.
     */
    private boolean headerPinned;

    /**
     * @param context the context the cards are inflated with
     * @param callback receives the card actions
     * @param selectionListener receives the program id of a card whose footer is clicked
     */
    public VoucherListAdapter(Context context, VoucherListener callback, IdSelectionListener selectionListener) {
        this.callback = callback;
        this.selectionListener = selectionListener;
        this.dateFormat = android.text.format.DateFormat.getDateFormat(context);
        // One card is inflated and laid out on its own, so its height is known before the list has
        // drawn anything.
        this.itemLayout = LayoutInflater.from(context).inflate(R.layout.item_voucher, null, false);
        // An UNSPECIFIED spec with size 0 lets the card take its natural width and height.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.itemLayout.measure(unspecified, unspecified);
        // Laying the card out at its measured size gives it real bounds, so its width and height
        // read as non-zero.
        this.itemLayout.layout(0, 0, itemLayout.getMeasuredWidth(), itemLayout.getMeasuredHeight());
    }

    /**
     * @return a card laid out at its natural size, for sizing the list's caches
     */
    public final View getItemLayout() {
        return itemLayout;
    }

    public final boolean isHeaderPinned() {
        return headerPinned;
    }

    /**
     * Shows or removes the loading row after the last card.
     */
    public final void setHeaderPinned(boolean pinned) {
        // Repeated calls with the same value return early, so the list is never told of an insert
        // or removal that did not happen.
        if (headerPinned == pinned) {
            return;
        }
        headerPinned = pinned;
        if (pinned) {
            // The loading row sits at the card count; with 10 cards it is inserted or removed at
            // position 10.
            notifyItemInserted(vouchers.size());
        } else {
            notifyItemRemoved(vouchers.size());
        }
    }

    /**
     * Replaces all cards, as for a first page.
     */
    public final void updateVouchers(List list) {
        vouchers.clear();
        vouchers.addAll(list);
        // A full replace drops every progress flag, whereas setVouchers keeps them.
        pendingIds.clear();
        // A full refresh is used because old positions no longer match the new list.
        notifyDataSetChanged();
    }

    /**
     * Adds the cards of a further page after the ones shown.
     */
    public final void setVouchers(List list) {
        // The size taken before addAll is the first new position. With 10 cards shown and 5 added,
        // positions 10 to 14 are announced, and a pinned loading row moves after them.
        int start = vouchers.size();
        vouchers.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Marks the voucher as being cancelled: its card shows progress until it is removed or
     * selectVoucher gives it back.
     */
    public final void addVoucher(CardPhoto voucher) {
        pendingIds.add(voucher.getId());
        // Rebinding the card makes onBindViewHolder read the new pending state.
        notifyVoucherChanged(voucher);
    }

    /**
     * Gives a voucher whose cancellation failed its actions back.
     */
    public final void selectVoucher(CardPhoto voucher) {
        pendingIds.remove(voucher.getId());
        notifyVoucherChanged(voucher);
    }

    public final void removeVoucher(CardPhoto voucher) {
        // The id is removed first, so a voucher that is not in the list still leaves no entry
        // behind.
        pendingIds.remove(voucher.getId());
        // CardPhoto compares by id, so the card is found even from another instance.
        int position = vouchers.indexOf(voucher);
        if (position >= 0) {
            vouchers.remove(position);
            notifyItemRemoved(position);
        }
    }

    private void notifyVoucherChanged(CardPhoto voucher) {
        // A voucher not in the list gives -1, and nothing is notified.
        int position = vouchers.indexOf(voucher);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public final int getItemCount() {
        // For example, 10 cards plus the loading row report 11.
        return vouchers.size() + (headerPinned ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Any position at or beyond the card count is the loading row.
        return position < vouchers.size() ? ItemTypes.toViewType(KIND_VOUCHER) : ItemTypes.toViewType(KIND_LOADING);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The loading row has nothing to bind.
        if (getItemViewType(position) != ItemTypes.toViewType(KIND_VOUCHER)) {
            return;
        }
        ExtendedViewHolder holder = (ExtendedViewHolder) viewHolder;
        CardPhoto voucher = (CardPhoto) vouchers.get(position);
        boolean pending = pendingIds.contains(voucher.getId());

        holder.titleView.setText(voucher.getLabel());
        holder.subtitleView.setText(voucher.getCard().getTitle());
        // A voucher without a date gets an empty string, so a recycled holder never keeps the
        // previous card's date.
        holder.detailsView.setText(voucher.getDate() != null ? dateFormat.format(voucher.getDate()) : "");
        holder.thumbnailView.setImageBitmap(voucher.getBitmap());
        // Visibility and enabled state are set both ways on every bind because holders are
        // recycled between pending and idle cards.
        holder.progressBar.setVisibility(pending ? View.VISIBLE : View.GONE);

        holder.primaryAction.setEnabled(!pending);
        holder.secondaryAction.setEnabled(!pending);
        holder.tertiaryAction.setEnabled(!pending);
        // Listeners are replaced on every bind, so a recycled holder never acts on the voucher it
        // showed before.
        holder.primaryAction.setOnClickListener(new FirstActionClickListener(this, voucher));
        holder.secondaryAction.setOnClickListener(new SecondActionClickListener(this, voucher));
        holder.tertiaryAction.setOnClickListener(new ThirdActionClickListener(this, voucher));
        holder.footer.setOnClickListener(new OpenDetailClickListener(this, voucher));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemTypes.toViewType(KIND_LOADING)) {
            // Inflating against the parent without attaching gives the row the grid's generated
            // layout parameters, which the full-span cast below relies on.
            View itemView = ViewInflater.inflate(parent, R.layout.view_loading, parent, false);
            // The loading row spans every column of the grid.
            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);
            return new LoadingViewHolder(itemView);
        }
        View itemView = ViewInflater.inflate(parent, R.layout.item_voucher, parent, false);
        // Unused controls are hidden once at creation. Binding never shows them again, so recycled
        // holders keep them hidden.
        ExtendedViewHolder holder = new ExtendedViewHolder(itemView);
        // A voucher card has no wishlist, quantity or badge controls.
        holder.checkboxLeft.setVisibility(View.GONE);
        holder.checkboxRight.setVisibility(View.GONE);
        holder.extraLeft.setVisibility(View.GONE);
        holder.extraRight.setVisibility(View.GONE);
        holder.overflowButton.setVisibility(View.GONE);
        holder.badgeView.setVisibility(View.GONE);
        holder.statusIcon.setVisibility(View.GONE);
        holder.amountView.setVisibility(View.GONE);
        holder.priceView.setVisibility(View.GONE);
        // The layout's booking button cancels here.
        ((TextView) holder.secondaryAction).setText(R.string.dialog_remove_voucher_title);
        // The QR code buttons and the venues footer, which the layout hides, are listened on here.
        holder.primaryAction.setVisibility(View.VISIBLE);
        holder.tertiaryAction.setVisibility(View.VISIBLE);
        holder.footer.setVisibility(View.VISIBLE);
        return holder;
    }
}
