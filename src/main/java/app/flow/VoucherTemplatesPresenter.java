/*
 * Drives the voucher-template popup. Taps open booked-voucher details, and the push callbacks add
 * a voucher to or remove it from the wishlist through VoucherLoader. Each add or remove flips the
 * voucher's selected flag before the loader call, and the matching failure callback flips it back.
 * Before each loader call the voucher and filter are stored in a PurchaseTask or BookingTask that
 * is passed along. That task's release() re-enters onPushOpened or onPushReceived with those
 * values. Adding needs a ready profile; otherwise the user is sent to login.
 */
package app.flow;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;

import com.jalmevel.android.client.standard.view.activity.LoginActivity;
import com.jalmevel.android.client.standard.view.activity.VoucherTemplatesPopupActivity;

import app.config.LocationProfile;
import app.loader.LoadListener;
import app.loader.VoucherLoader;
import app.loyalty.CardPhoto;
import app.loyalty.LoyaltyCard;
import app.navigation.ActivityIntentBuilder;
import base.BasePresenter;
import app.rewards.model.OfferBasket;
import app.rewards.model.OfferType;
import app.settings.SettingsProvider;
import app.view.VoucherTemplatesView;
import app.rewards.Discountable;

public final class VoucherTemplatesPresenter extends BasePresenter implements VoucherTemplatesListener, LoadListener {
    private VoucherTemplatesView view;
    private VoucherLoader loader;
    private LocationProfile prefs;
    private long voucherId;
    /**
     * Reused for every add; each onPushOpened call overwrites its stored voucher and filter.
     */
    private PurchaseTask purchaseTask;
    /**
     * Reused for every removal; each onPushReceived call overwrites its stored voucher and filter.
     */
    private BookingTask bookTask;

    /**
     * voucherId is only stored here and returned by getVoucherId.
     */
    public VoucherTemplatesPresenter(VoucherTemplatesView view, Context context, long voucherId) {
        this.view = view;
        this.loader = new VoucherLoader(context, this);
        this.prefs = SettingsProvider.get(context);
        this.voucherId = voucherId;
        this.purchaseTask = new PurchaseTask(this, context);
        this.bookTask = new BookingTask(this, context);
    }

    @Override
    public final void onLoadCancelled() {}

    @Override
    public final void onPushReceived(Discountable v, OfferType f) {
        this.bookTask.setVoucher(v);
        this.bookTask.setFilter(f);
        // Clearing the flag before the loader call shows the removal at once. If the call throws,
        // onBookingFailed sets the flag true again and shows a toast.
        v.setSelected(false);
        try {
            // bookTask is handed over so the loader can call release() and repeat this removal.
            this.loader.removeFromWishlist(v, f, bookTask);
        } catch (Exception e) {
            e.printStackTrace();
            onBookingFailed(v, f);
        }
    }

    @Override
    public final void onPointerDown(LoyaltyCard clickedVoucherTemplate, Point clickedPoint) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ClickedPoint", clickedPoint);
        bundle.putParcelable("VoucherTemplateId", clickedVoucherTemplate);
        bundle.putBoolean("StartActionBook", true);
        ((VoucherTemplatesPopupActivity)view).showBookedVouchers(bundle);
    }

    /**
     * Shows a formatted toast whose single argument is the voucher's toString.
     */
    @Override
    public final void onVoucherNotFound(Discountable v) {
        VoucherTemplatesView view = this.view;
        String[] args = new String[] { v.toString() };
        ((VoucherTemplatesPopupActivity)view).showFormattedToast(2131820817, args);
    }

    /**
     * Swipes and moves of card photos are ignored by this presenter.
     */
    @Override
    public final void onItemSwiped(CardPhoto photo) {}

    @Override
    public final void onPushOpened(Discountable v, OfferType f) {
        // The profile's ready flag gates adding; canPurchase reports the same flag.
        if (this.prefs.isReady()) {
            this.purchaseTask.setVoucher(v);
            this.purchaseTask.setFilter(f);
            // Set before the loader call; onPurchaseFailed clears it if that call throws here.
            v.setSelected(true);
            try {
                this.loader.addToWishlist(v, f, purchaseTask);
            } catch (Exception e) {
                e.printStackTrace();
                onPurchaseFailed(v, f);
            }
        } else {
            ((VoucherTemplatesPopupActivity)this.view).showToast(2131820832);
            // Without a ready profile the flag stays false and the view refreshes that voucher.
            // LoginActivity then opens without finishing the popup.
            v.setSelected(false);
            ((VoucherTemplatesPopupActivity)this.view).onVoucherTemplateSelected(v);
            VoucherTemplatesPopupActivity activity = (VoucherTemplatesPopupActivity) this.view;
            ActivityIntentBuilder builder = new ActivityIntentBuilder(activity, LoginActivity.class);
            builder.setFinishCurrent(false);
            builder.start();
        }
    }

    @Override
    public final void onItemMoved(CardPhoto photo) {}

    @Override
    public final void onPointerUp(LoyaltyCard clickedVoucherTemplate, Point clickedPoint) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ClickedPoint", clickedPoint);
        bundle.putParcelable("VoucherTemplateId", clickedVoucherTemplate);
        ((VoucherTemplatesPopupActivity)this.view).showBookedVouchers(bundle);
    }

    /**
     * Rolls back the optimistic flag set in onPushOpened.
     */
    @Override
    public final void onPurchaseFailed(Discountable v, OfferType f) {
        VoucherTemplatesView view = this.view;
        String[] args = new String[] { v.toString() };
        ((VoucherTemplatesPopupActivity)view).showFormattedToast(2131820691, args);
        v.setSelected(false);
        ((VoucherTemplatesPopupActivity)this.view).onVoucherTemplateSelected(v);
    }

    @Override
    public final void onBasketLoaded(OfferBasket basket) {}

    /**
     * Rolls back the optimistic clear done in onPushReceived by setting the flag to true again.
     */
    @Override
    public final void onBookingFailed(Discountable v, OfferType f) {
        VoucherTemplatesView view = this.view;
        String[] args = new String[] { v.toString() };
        ((VoucherTemplatesPopupActivity)view).showFormattedToast(2131820692, args);
        v.setSelected(true);
        ((VoucherTemplatesPopupActivity)this.view).onVoucherTemplateSelected(v);
    }

    @Override
    public final void onPurchased(Discountable v, OfferType f) {
        VoucherTemplatesView view = this.view;
        String[] args = new String[] { v.toString() };
        ((VoucherTemplatesPopupActivity)view).showFormattedToast(2131820849, args);
    }

    public final long getVoucherId() {
        return this.voucherId;
    }

    /**
     * Reads the profile each time, so the answer follows the current ready state.
     */
    public final boolean canPurchase() {
        return this.prefs.isReady();
    }
}
