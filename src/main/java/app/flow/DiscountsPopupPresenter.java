/*
 * Selects and unselects discounts in a popup by adding items to or removing them from a wishlist
 * through a VoucherLoader, and reports each outcome as a formatted toast. onPushOpened adds and
 * onPushReceived removes. Each first stores the item and offer type in its own task, which is
 * handed to the loader and whose release calls the same method again. The item's selected flag is
 * changed before the request and reverted in onPurchaseFailed or onBookingFailed, which also
 * re-render it through selectDiscount. Adding needs settings.isReady; otherwise the selection is
 * undone and the login screen opens.
 */
package app.flow;

import android.content.Context;

import app.config.LocationProfile;
import app.contract.DiscountsPopupView;
import app.rewards.Discountable;
import app.push.PushEventListener;
import app.rewards.model.OfferBasket;
import app.rewards.model.OfferType;
import app.settings.SettingsProvider;
import app.navigation.ActivityIntentBuilder;
import app.loader.LoadListener;
import app.loader.VoucherLoader;

import com.jalmevel.android.client.standard.view.activity.DiscountsPopupActivity;
import com.jalmevel.android.client.standard.view.activity.LoginActivity;

public final class DiscountsPopupPresenter implements PushEventListener, LoadListener {
    private DiscountsPopupView view;
    private LocationProfile settings;
    private VoucherLoader purchaseManager;
    /**
     * Holds the DiscountCheckTask, whose release replays onPushOpened's counterpart onPushReceived
     * (removal).
     */
    private DiscountCheckTask retryTask;
    /**
     * Holds the DiscountRetryTask, whose release replays onPushOpened (add).
     */
    private DiscountRetryTask purchaseTask;

    public DiscountsPopupPresenter(DiscountsPopupView discountsView, Context context) {
        this.view = discountsView;
        this.purchaseManager = new VoucherLoader(context, this);
        this.settings = SettingsProvider.get(context);
        this.purchaseTask = new DiscountRetryTask(this, context);
        this.retryTask = new DiscountCheckTask(this, context);
    }

    @Override
    public final void onBasketLoaded(OfferBasket basket) {}

    @Override
    public final void onVoucherNotFound(Discountable item) {
        DiscountsPopupView view = this.view;
        // The item's toString value is the single format argument of the toast, so a null item
        // throws here.
        String[] args = {item.toString()};
        ((DiscountsPopupActivity)view).showFormattedToast(2131820817, args);
    }

    @Override
    public final void onPurchaseFailed(Discountable item, OfferType result) {
        DiscountsPopupView view = this.view;
        String[] args = {item.toString()};
        ((DiscountsPopupActivity)view).showFormattedToast(2131820691, args);
        // Undoes the selection made in onPushOpened, and selectDiscount redraws the item in its
        // unselected state.
        item.setSelected(false);
        ((DiscountsPopupActivity)view).selectDiscount(item);
    }

    @Override
    public final void onPushOpened(Discountable item, OfferType result) {
        // Retry state is stored before the ready check, so a later release repeats exactly this
        // add.
        purchaseTask.setItem(item);
        purchaseTask.setResult(result);
        if (settings.isReady()) {
            // Marked selected before the request; onPurchaseFailed clears it again if the add
            // fails.
            item.setSelected(true);
            try {
                purchaseManager.addToWishlist(item, result, purchaseTask);
            } catch (Exception exception) {
                exception.printStackTrace();
                // A failure thrown while issuing the add is handled like a reported failure, so
                // the selection is undone and the user sees the failure toast.
                onPurchaseFailed(item, result);
            }
        } else {
            ((DiscountsPopupActivity)view).showMessage(2131820832);
            // When not logged in, the selection is reverted and redrawn before the login screen
            // opens.
            item.setSelected(false);
            ((DiscountsPopupActivity)view).selectDiscount(item);
            ActivityIntentBuilder builder = new ActivityIntentBuilder((DiscountsPopupActivity)view, LoginActivity.class);
            // setFinishCurrent(false) keeps the popup open underneath the login screen.
            builder.setFinishCurrent(false);
            builder.start();
        }
    }

    @Override
    public final void onPushReceived(Discountable item, OfferType result) {
        retryTask.setItem(item);
        retryTask.setResult(result);
        // The item stays unselected while the removal runs; onBookingFailed selects it again.
        item.setSelected(false);
        try {
            purchaseManager.removeFromWishlist(item, result, retryTask);
        } catch (Exception exception) {
            exception.printStackTrace();
            // A failure thrown while issuing the removal takes the same path as a reported one,
            // restoring the selection.
            onBookingFailed(item, result);
        }
    }

    @Override
    public final void onBookingFailed(Discountable item, OfferType result) {
        DiscountsPopupView view = this.view;
        String[] args = {item.toString()};
        ((DiscountsPopupActivity)view).showFormattedToast(2131820692, args);
        // Restores the selected flag cleared in onPushReceived and redraws the item.
        item.setSelected(true);
        ((DiscountsPopupActivity)view).selectDiscount(item);
    }

    @Override
    public final void onLoadCancelled() {}

    @Override
    public final void onPurchased(Discountable item, OfferType result) {
        DiscountsPopupView view = this.view;
        String[] args = {item.toString()};
        ((DiscountsPopupActivity)view).showFormattedToast(2131820849, args);
    }
}
