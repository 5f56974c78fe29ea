/*
 * Presents booked vouchers on a BookedVouchersFragment, which the view must be. Saving the current
 * card, assigning a card and transferring a voucher each have their own task and ErrorHandler. The
 * task records what to repeat, its release() repeats it, and the handler's finish action refreshes
 * the list. The MapContract list callbacks update the fragment, and card must be set, by
 * onVouchersLoaded or setCard, before any save.
 */
package app.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.widget.Toast;

import api.ErrorHandler;

import app.category.ThumbnailLoader;
import app.http.ImageListener;
import app.loyalty.CardPhoto;
import app.loyalty.LoyaltyCard;
import app.ui2.BookedVouchersFragment;
import app.ui2.ConfirmRemoveListener;
import app.ui2.FailureListener;

import app.contract.MainView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalmevel.android.common.exception.NoThumbnailException;
import com.jalmevel.android.client.standard.R;

import task.ReloadTaskRunnable;
import app.rewards.Dimensions;
import app.util.CollectionUtils;
import storage.VoucherStore;
import base.BasePresenter;

import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

public final class VoucherPresenter extends BasePresenter implements MapContract, ImageListener {
    /**
     * The card whose id saveVoucher and onPointerUp save; it is null until onVouchersLoaded or
     * setCard assigns it.
     */
    private LoyaltyCard card;
    private ThumbnailLoader imageLoader;
    private SaveVoucherTask saveTask;
    private ErrorHandler saveJob;
    private TransferTask transferTask;
    private ErrorHandler transferJob;
    private SetCardTask setCardTask;
    private ErrorHandler setCardJob;
    private VoucherStore voucherStore;
    private final MainView view;

    public VoucherPresenter(Context context, MainView mainView) throws MalformedURLException {
        this.view = mainView;
        this.imageLoader = new ThumbnailLoader(context, this);
        this.saveTask = new SaveVoucherTask(this, context);
        // The save handler's finish action refreshes the list and calls onFailed on the hosting
        // activity when that activity is a FailureListener.
        ErrorHandler error = new ErrorHandler("h", mainView);
        error.setMessenger(mainView);
        error.setFinishAction(() -> refreshVoucherView(this, mainView));
        error.setSession(this.saveTask);
        this.saveJob = error;
        this.transferTask = new TransferTask(this, context);
        // The transfer handler's finish action only refreshes the list.
        ErrorHandler error2 = new ErrorHandler("h", mainView);
        error2.setMessenger(mainView);
        error2.setFinishAction(() -> this.refreshUi());
        error2.setSession(this.transferTask);
        this.transferJob = error2;
        this.setCardTask = new SetCardTask(this, context);
        // The assign handler finishes with a type 1 ReloadTaskRunnable given this presenter and
        // the view.
        ErrorHandler error3 = new ErrorHandler("h", mainView);
        error3.setMessenger(mainView);
        error3.setFinishAction(new ReloadTaskRunnable(1, this, mainView));
        error3.setSession(this.setCardTask);
        this.setCardJob = error3;
        this.voucherStore = new VoucherStore(context, this);
    }

    /**
     * Runs the same steps as refreshVoucherView. When the host activity is not a FailureListener,
     * the cast throws ClassCastException, which is caught, so only the list refresh takes effect.
     */
    public static void refreshVoucher(VoucherPresenter voucherPresenter, MainView mainView) {
        voucherPresenter.refreshUi();
        BookedVouchersFragment bookedVouchersFragment = (BookedVouchersFragment) mainView;
        try {
            ((FailureListener) bookedVouchersFragment.getActivity()).onFailed();
        } catch (ClassCastException e) {
            // the hosting activity does not listen for failures
        }
    }

    public static void refreshVoucherView(VoucherPresenter voucherPresenter, MainView mainView) {
        voucherPresenter.refreshUi();
        BookedVouchersFragment bookedVouchersFragment = (BookedVouchersFragment) mainView;
        try {
            ((FailureListener) bookedVouchersFragment.getActivity()).onFailed();
        } catch (ClassCastException e) {
            // the hosting activity does not listen for failures
        }
    }

    /**
     * Static so that SaveVoucherTask can call it. If card is not set, getId throws, and that
     * exception is printed in the same way as a send error.
     */
    static void saveVoucher(VoucherPresenter voucherPresenter) {
        try {
            voucherPresenter.voucherStore.save(voucherPresenter.card.getId(), voucherPresenter.saveJob);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides loading and shows the list; both list callbacks and the save and transfer finish
     * actions end here.
     */
    private void refreshUi() {
        final MainView mainView = this.view;
        ((BookedVouchersFragment) mainView).showLoading(false);
        ((BookedVouchersFragment) mainView).showList();
    }

    /**
     * Loads a full-width thumbnail for the current card under a fixed tag; a missing thumbnail is
     * logged as a warning and leaves the image as it was.
     */
    public final void showThumbnail() {
        Bitmap itemThumbnail = null;
        try {
            itemThumbnail = this.imageLoader.getItemThumbnail(Dimensions.FULL_SCREEN_WIDTH, this.card, "VoucherTemplateImageTag");
        } catch (NoThumbnailException e) {
            Log.w("h", "No thumbnail found.", e);
        }
        if (itemThumbnail != null) {
            ((BookedVouchersFragment) this.view).setImage(itemThumbnail);
        }
    }

    public final void setVoucherIndex(int i) {
        ((BookedVouchersFragment) this.view).scrollToPosition(i);
    }

    /**
     * The card is stored in SetCardTask before the assign request, so a later release() repeats
     * this call with it; any error is printed.
     */
    @Override
    public final void onPointerDown(LoyaltyCard loyaltyCard, Point point) {
        try {
            this.setCardTask.setCard(loyaltyCard);
            this.voucherStore.assignCard(loyaltyCard.getId(), this.setCardJob);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String str) {
        if (bitmap != null) {
            ((BookedVouchersFragment) this.view).setImage(bitmap);
        }
    }

    @Override
    public final void onItemSwiped(CardPhoto cardPhoto) {
    }

    /**
     * Asks for confirmation before a delete. The message formats the voucher label into the
     * confirm string, Cancel does nothing, and Confirm passes the fragment and the voucher to
     * ConfirmRemoveListener.
     */
    @Override
    public final void onItemMoved(CardPhoto cardPhoto) {
        final MainView mainView = this.view;
        BookedVouchersFragment bookedVouchersFragment = (BookedVouchersFragment) mainView;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(bookedVouchersFragment.getContext());
        builder.setTitle(R.string.message_delete_qr_code);
        builder.setMessage(MessageFormat.format(bookedVouchersFragment.getString(R.string.message_please_confirm), cardPhoto.getLabel()));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, new ConfirmRemoveListener(bookedVouchersFragment, cardPhoto));
        builder.create().show();
    }

    /**
     * Saves the presenter's current card, not the card passed in.
     */
    @Override
    public final void onPointerUp(LoyaltyCard loyaltyCard, Point point) {
        try {
            this.voucherStore.save(this.card.getId(), this.saveJob);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a non-empty list, since get(0) throws on an empty one. The first element, taken
     * before sorting, supplies the card and is the item scrolled to after the list is sorted in
     * natural order.
     */
    @Override
    public final void onVouchersLoaded(List list) {
        CardPhoto cardPhoto = (CardPhoto) list.get(0);
        this.card = cardPhoto.getCard();
        final MainView mainView = this.view;
        BookedVouchersFragment bookedVouchersFragment = (BookedVouchersFragment) mainView;
        bookedVouchersFragment.onVoucherAdded(this.card.getId());
        Collections.sort(list);
        bookedVouchersFragment.setVouchersAndScroll(list, cardPhoto);
        refreshUi();
    }

    /**
     * Tells the fragment that this voucher's card was removed, then updates that voucher entry and
     * refreshes the fragment's state.
     */
    @Override
    public final void onVoucherSelected(CardPhoto cardPhoto) {
        LoyaltyCard card = cardPhoto.getCard();
        final MainView mainView = this.view;
        BookedVouchersFragment bookedVouchersFragment = (BookedVouchersFragment) mainView;
        bookedVouchersFragment.onVoucherRemoved(card.getId());
        bookedVouchersFragment.updateVoucher(cardPhoto);
        bookedVouchersFragment.refreshState();
    }

    /**
     * An empty list shows the empty state and leaves loading as it is. Otherwise loading is
     * hidden, and the list is sorted in natural order and set.
     */
    @Override
    public final void onVouchersReceived(List list) {
        if (CollectionUtils.isEmpty(list)) {
            ((BookedVouchersFragment) this.view).showEmpty();
        } else {
            refreshUi();
            Collections.sort(list);
            ((BookedVouchersFragment) this.view).setVouchers(list);
        }
    }

    public final LoyaltyCard getCard() {
        return this.card;
    }

    /**
     * The voucher is added to the fragment before the transfer starts. If starting the transfer
     * throws, the voucher is removed again, and while the fragment still has a context a long
     * toast shows its label.
     */
    public final void useVoucher(CardPhoto cardPhoto) {
        ((BookedVouchersFragment) this.view).addVoucher(cardPhoto);
        try {
            this.transferTask.setVoucher(cardPhoto);
            this.voucherStore.transfer(cardPhoto, this.transferJob);
        } catch (Exception e) {
            e.printStackTrace();
            MainView mainView = this.view;
            String[] voucherName = new String[]{cardPhoto.getLabel()};
            BookedVouchersFragment bookedVouchersFragment = (BookedVouchersFragment) mainView;
            if (bookedVouchersFragment.getContext() != null) {
                Toast.makeText(bookedVouchersFragment.getContext(), MessageFormat.format(bookedVouchersFragment.getString(R.string.message_card_download_issue), voucherName), 1).show();
            }
            bookedVouchersFragment.removeItem(cardPhoto);
        }
    }

    public final void setCard(LoyaltyCard loyaltyCard) {
        this.card = loyaltyCard;
    }
}
