/*
 * Adds reward items to a wishlist and removes them again for a RewardsPopupActivity. onPushOpened
 * adds an item when the profile's isArchived check passes; otherwise it shows a message and opens
 * the login screen. onPushReceived removes an item. Each path sets the item's selection before
 * calling VoucherLoader, and onPurchaseFailed or onBookingFailed reverse it by showing a formatted
 * toast and refreshing the item in the view. The not-found and purchased results show snackbars.
 * Every use of the view casts it to RewardsPopupActivity, so it must be one.
 */
package app.account;

import android.content.Context;
import android.widget.Toast;

import com.jalmevel.android.client.standard.view.activity.LoginActivity;
import com.jalmevel.android.client.standard.view.activity.RewardsPopupActivity;

import java.text.MessageFormat;

import app.config.LocationProfile;
import app.rewards.Discountable;
import app.navigation.ActivityIntentBuilder;
import app.loader.LoadListener;
import app.loader.VoucherLoader;
import app.push.PushEventListener;
import app.rewards.model.OfferBasket;
import app.rewards.model.OfferType;
import app.settings.SettingsProvider;
import app.view.RewardsPopupView;

public final class PaymentPresenter implements PushEventListener, LoadListener {

    RewardsPopupView view;
    private UpdateItemTask removeCallback;
    private CreateItemTask addCallback;
    private VoucherLoader paymentProcessor;

    private LocationProfile sessionManager;

    public PaymentPresenter(RewardsPopupView widget, Context context) {
        view = widget;
        paymentProcessor = new VoucherLoader(context, this);
        sessionManager = SettingsProvider.get(context);
        // One add callback and one remove callback are reused. Every request overwrites their item
        // and offer type, so they always hold the data of the most recent request.
        addCallback = new CreateItemTask(this, context);
        removeCallback = new UpdateItemTask(this, context);
    }

    @Override
    public final void onPushReceived(Discountable item, OfferType offerType) {
        removeCallback.setItem(item);
        removeCallback.setRequest(offerType);
        // The item is deselected before the request is sent, so the UI reflects the removal at
        // once; onBookingFailed selects it again if the call throws.
        item.setSelected(false);
        try {
            paymentProcessor.removeFromWishlist(item, offerType, removeCallback);
        } catch (Exception e) {
            e.printStackTrace();
            onBookingFailed(item, offerType);
        }
    }

    @Override
    public final void onVoucherNotFound(Discountable item) {
        RewardsPopupView view = this.view;

        RewardsPopupActivity activity = (RewardsPopupActivity) view;
        // The snackbar message is formatted with the item text, and its action runs
        // WishlistClickListener.
        activity.showSnackbar(
            2131820818,
            new String[] { item.toString() },
            2131820942,
            new WishlistClickListener(this)
        );
    }

    @Override
    public final void onPushOpened(Discountable selectedItem, OfferType offerType) {
        addCallback.setItem(selectedItem);
        addCallback.setRequest(offerType);
        // isArchived is the same check VenuesMapPresenter uses to decide whether to send the
        // user's e-mail.
        if (sessionManager.isArchived()) {
            selectedItem.setSelected(true);
            try {
                paymentProcessor.addToWishlist(selectedItem, offerType, addCallback);
            } catch (Exception e) {
                e.printStackTrace();
                onPurchaseFailed(selectedItem, offerType);
            }
        } else {
            ((RewardsPopupActivity) view).showMessage(2131820832);
            // Without it, the item is deselected and redrawn before the login activity starts; the
            // add request is never sent.
            selectedItem.setSelected(false);
            ((RewardsPopupActivity) view).onRewardSelected(selectedItem);
            ActivityIntentBuilder loginIntent = new ActivityIntentBuilder((RewardsPopupActivity) view, LoginActivity.class);
            loginIntent.setFinishCurrent(false);
            loginIntent.start();
        }
    }

    @Override
    public final void onPurchaseFailed(Discountable item, OfferType offerType) {
        RewardsPopupView view = this.view;
        Context context = (RewardsPopupActivity) view;
        // MessageFormat fills {0} with item.toString(); for example, a pattern "Could not add {0}"
        // and an item printing "Coffee" give "Could not add Coffee".
        String message = new MessageFormat(context.getString(2131820691)).format(new String[] { item.toString() });
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        // Undoes the selection that onPushOpened set before the request.
        item.setSelected(false);
        ((RewardsPopupActivity) this.view).onRewardSelected(item);
    }

    /**
     * Neither LoadListener callback has any effect in this presenter.
     */
    @Override
    public final void onLoadCancelled() {}

    @Override
    public final void onBasketLoaded(OfferBasket basket) {}

    @Override
    public final void onBookingFailed(Discountable item, OfferType offerType) {
        RewardsPopupView view = this.view;
        Context context = (RewardsPopupActivity) view;
        String message = new MessageFormat(context.getString(2131820692)).format(new String[] { item.toString() });
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        // Mirror of onPurchaseFailed: the removal failed, so the item is selected again.
        item.setSelected(true);
        ((RewardsPopupActivity) this.view).onRewardSelected(item);
    }

    @Override
    public final void onPurchased(Discountable item, OfferType offerType) {
        RewardsPopupView widget = this.view;

        RewardsPopupActivity activity = (RewardsPopupActivity) widget;
        // No action listener is passed, unlike the snackbar in onVoucherNotFound.
        activity.showSnackbar(
            2131820849,
            new String[] { item.toString() },
            -1,
            null
        );
    }
}
