/*
 * Runs the paged, filtered and searchable wishlist screen. loadPage asks VoucherLoader for one
 * page using the current filter, the page size and the activity's search text. onBasketLoaded
 * writes the result into the view and clears the loading indicators. page, loadedCount and
 * totalCount decide whether loadNextPage may ask for more, while reload, setFilter, resetFilter
 * and search restart at page 1. onPushReceived only opens a confirmation dialog, and redeemVoucher
 * performs a removal. WishlistPageTask and WishlistRedeemTask keep the last page or removal so
 * their release() can repeat it.
 */
package app.flow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.Toast;

import com.jalmevel.android.client.standard.view.activity.BookedVouchersPopupActivity;
import com.jalmevel.android.client.standard.view.activity.WishlistActivity;

import java.text.MessageFormat;

import dialog.AlertDialogBuilder;
import app.loader.LoadListener;
import app.loader.VoucherLoader;
import app.loyalty.CardPhoto;
import app.loyalty.LoyaltyCard;
import app.rewards.model.OfferBasket;
import app.rewards.model.OfferType;
import app.text.TextUtils;
import app.ui.WishlistClickListener;
import app.ui.WishlistDismissListener;
import app.util.CollectionUtils;
import app.view.WishlistView;
import app.rewards.Discountable;

public final class WishlistPresenter implements VoucherTemplatesListener, LoadListener {
    private WishlistView view;
    private VoucherLoader loader;
    /**
     * Read once from an integer resource. It is both the page size sent to the loader and the
     * minimum loaded count that lets loadNextPage continue.
     */
    private final int itemsPerPage;
    private OfferType filter;
    private int page;
    private WishlistPageTask pageTask;
    private WishlistRedeemTask redeemTask;
    /**
     * Starts at 0, so loadNextPage waits for a first basket unless itemsPerPage is 0 or less.
     */
    private int loadedCount;
    private int totalCount;

    public WishlistPresenter(Context context, WishlistView wishlist) {
        this.filter = OfferType.ALL;
        this.page = 1;
        this.loadedCount = 0;
        // Starting at Integer.MAX_VALUE keeps the page bound in loadNextPage from blocking before
        // the first basket arrives.
        this.totalCount = Integer.MAX_VALUE;
        this.view = wishlist;
        this.loader = new VoucherLoader(context, this);
        this.itemsPerPage = context.getResources().getInteger(2131361813);
        this.pageTask = new WishlistPageTask(this, context);
        this.redeemTask = new WishlistRedeemTask(this, context);
    }

    /**
     * Stores p as the current page and in pageTask before the request, so a later release()
     * reloads this page. If the loader throws, the indicators are cleared and an error toast is
     * shown, while page keeps the new value.
     */
    final void loadPage(int p) {
        this.page = p;
        this.pageTask.setPage(p);
        try {
            WishlistView view = this.view;
            WishlistActivity act = (WishlistActivity)view;
            String searchText = act.getSearchText();
            this.loader.loadPage(filter, page, this.itemsPerPage, searchText, pageTask);
        } catch (Exception e) {
            e.printStackTrace();
            this.hideLoading();
            ((WishlistActivity)this.view).showToast(2131820677);
        }
    }

    /**
     * Clears both the pull-to-refresh and the paging indicator, whichever one was started.
     */
    private void hideLoading() {
        ((WishlistActivity)this.view).setRefreshing(false);
        ((WishlistActivity)this.view).setLoading(false);
    }

    @Override
    public final void onLoadCancelled() {
        this.hideLoading();
    }

    @Override
    public final void onPushReceived(Discountable v, OfferType f) {
        // Only opens a dialog with the voucher's toString in its message. Its negative button has
        // no listener, and the positive button and dismissal go to listeners built from the
        // activity, voucher and filter.
        WishlistView view = this.view;

        WishlistActivity act = (WishlistActivity)view;

        AlertDialogBuilder builder = new AlertDialogBuilder(act, 0);
        builder.setTitle(2131820658);
        String confirmMessage = act.getString(2131820657);
        String message = MessageFormat.format(confirmMessage, v.toString());
        builder.setMessage(message);
        builder.setNegativeButton(2131820937, null);
        builder.setPositiveButton(2131821060, new WishlistClickListener(act, v, f));
        builder.setOnDismissListener(new WishlistDismissListener(act, v, f));
        builder.create().show();
    }

    @Override
    public final void onPointerDown(LoyaltyCard clickedVoucherTemplate, Point clickedPoint) {
        // A null template is ignored; otherwise the details popup starts with request code 1 and
        // StartActionBook set to true.
        if (clickedVoucherTemplate != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ClickedPoint", clickedPoint);
            bundle.putParcelable("VoucherTemplateId", clickedVoucherTemplate);
            bundle.putBoolean("StartActionBook", true);
            Context context = (WishlistActivity)this.view;
            Intent intent = new Intent(context, BookedVouchersPopupActivity.class);
            intent.putExtras(bundle);
            ((WishlistActivity)this.view).startActivityForResult(intent, 1);
        }

    }

    @Override
    public final void onVoucherNotFound(Discountable v) {}

    @Override
    public final void onItemSwiped(CardPhoto photo) {}

    @Override
    public final void onPushOpened(Discountable v, OfferType f) {}

    @Override
    public final void onItemMoved(CardPhoto photo) {}

    @Override
    public final void onPointerUp(LoyaltyCard clickedVoucherTemplate, Point clickedPoint) {
        // Same as onPointerDown but without StartActionBook.
        if (clickedVoucherTemplate != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ClickedPoint", clickedPoint);
            bundle.putParcelable("VoucherTemplateId", clickedVoucherTemplate);
            Context context = (WishlistActivity)this.view;
            Intent intent = new Intent(context, BookedVouchersPopupActivity.class);
            intent.putExtras(bundle);
            ((WishlistActivity)this.view).startActivityForResult(intent, 1);
        }

    }

    @Override
    public final void onPurchaseFailed(Discountable v, OfferType f) {}

    @Override
    public final void onBasketLoaded(OfferBasket basket) {
        this.loadedCount = basket.getLoadedCount();
        // totalCount takes the basket's page count, so loadNextPage compares page numbers against
        // it.
        this.totalCount = basket.getPageCount();
        // Only the first page decides the empty state and replaces the list; later pages go
        // through removeItem.
        if (basket.getPage() == 1) {
            boolean isEmpty = !basket.hasItems();
            ((WishlistActivity)this.view).showEmptyState(isEmpty);
            if (!isEmpty) {
                ((WishlistActivity)this.view).insertItem(basket);
            }
        } else {
            ((WishlistActivity)this.view).removeItem(basket);
        }

        this.hideLoading();
    }

    @Override
    public final void onBookingFailed(Discountable v, OfferType f) {
        // Clears the indicators, asks the view to update the item, and shows a toast formatted
        // with the voucher's toString.
        this.hideLoading();
        ((WishlistActivity)this.view).updateItemState(v, f);
        WishlistView view = this.view;
        String[] args = new String[]{v.toString()};
        Context context = (WishlistActivity)view;
        String message = new MessageFormat(context.getString(2131820692)).format(args);
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPurchased(Discountable v, OfferType f) {
        WishlistView view = this.view;
        String[] args = new String[]{v.toString()};
        Context context = (WishlistActivity)view;
        String message = new MessageFormat(context.getString(2131820849)).format(args);
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        ((WishlistActivity)this.view).refreshAdapter();
        if (((WishlistActivity)this.view).getItemCount() == 0) {
            this.reload();
        }

    }

    public final void onSearchQuery(String v) {
        // An empty query does nothing. The query string itself is not passed on, because loadPage
        // reads the search text from the activity.
        if (!CollectionUtils.isEmpty(v)) {
            this.reload();
            WishlistActivity act = (WishlistActivity)this.view;
            TextUtils.hideKeyboard(act);
        }

    }

    public final OfferType getFilter() {
        return this.filter;
    }

    /**
     * Shows the view's error messages, turns on the paging indicator and reloads page 1 with the
     * current filter.
     */
    public final void resetFilter() {
        ((WishlistActivity)this.view).showErrorMessages(2131099951, 2131099952);
        ((WishlistActivity)this.view).setLoading(true);
        this.loadPage(1);
    }

    /**
     * Sets the refresh indicator, then reloads page 1; loadPage reads the current filter and
     * search text.
     */
    public final void reload() {
        ((WishlistActivity)this.view).setRefreshing(true);
        this.loadPage(1);
    }

    public final void redeemVoucher(Discountable voucher, OfferType filter) {
        ((WishlistActivity)this.view).addItem(voucher, filter);
        this.redeemTask.setVoucher(voucher);
        this.redeemTask.setFilter(filter);
        try {
            this.loader.removeFromWishlist(voucher, filter, redeemTask);
        } catch (Exception e) {
            e.printStackTrace();
            this.onBookingFailed(voucher, filter);
        }

    }

    public final void loadNextPage() {
        // For example, with itemsPerPage 20, a basket of 20 items at page 2 with a page count of 3
        // allows page 3. At page 3, or with fewer than 20 items, nothing happens.
        if (this.loadedCount >= this.itemsPerPage && this.page < this.totalCount) {
            ((WishlistActivity)this.view).setLoading(true);
            // page is incremented here and loadPage stores it again; if that load fails, page
            // stays advanced.
            ++this.page;
            this.loadPage(this.page);
        }

    }

    public final void refresh() {
        ((WishlistActivity)this.view).clearSearchText();
        this.reload();
    }

    /**
     * A new filter always restarts at page 1 and does not touch the indicators.
     */
    public final void setFilter(OfferType f) {
        this.filter = f;
        this.loadPage(1);
    }
}
