/*
 * Runs the vouchers list: it loads pages from VoucherStore, shows the results in
 * MyVouchersActivity, opens a QR dialog on a swipe and a confirmation dialog on a move, and sends
 * voucher transfers. Each of the two ErrorHandlers is paired with a task that remembers its input.
 * QuantityTask holds the last page number and VoucherTask the last card, and their release calls
 * rerun loadPage or openVoucher with it. Paging state is written by loadPage and onVouchersLoaded
 * and checked by loadNextPage.
 */
package app.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.WriterException;
import com.jalmevel.android.client.standard.view.activity.MyVouchersActivity;

import java.text.MessageFormat;
import java.util.List;

import api.ErrorHandler;
import base.BasePresenter;
import app.screen.VouchersView;
import app.ui.QrCodeDialogFragment;
import app.ui.VoucherDialogClickListener;
import app.loyalty.CardPhoto;
import app.loyalty.LoyaltyCard;
import app.rewards.model.SearchResult;
import app.barcode.QrCodeWriter;
import tasks.PageRunnable;
import app.util.CollectionUtils;
import storage.VoucherStore;

public final class VouchersPresenter extends BasePresenter implements VoucherListener {

    private VouchersView activity;
    private Context context;
    private ErrorHandler voucherDetailsLoader;
    /**
     * loadedCount starts at 0 and totalCount at Integer.MAX_VALUE, so loadNextPage loads nothing
     * until a first result arrives.
     */
    private int loadedCount = 0;
    private ErrorHandler quantityLoader;
    private VoucherStore voucherLoader;
    private QuantityTask quantityTask;
    private int totalCount = Integer.MAX_VALUE;
    private static final String tag = WishlistPresenter.class.getSimpleName();
    private int page = 1;
    private final int pageSize;
    /**
     * Edge length passed to QrCodeWriter, a dimension resource truncated to whole pixels.
     */
    private int qrSize;
    private VoucherTask voucherTask;

    public VouchersPresenter(Context ctx, VouchersView activity) {
        this.context = ctx;
        this.activity = activity;
        voucherLoader = new VoucherStore(ctx, this);
        this.pageSize = ctx.getResources().getInteger(2131361813);
        this.qrSize = (int) ctx.getResources().getDimension(2131165555);
        QuantityTask quantityTask1 = new QuantityTask(this, ctx);
        this.quantityTask = quantityTask1;
        // Page-load errors go through this handler; its finish action is a PageRunnable and its
        // session is the QuantityTask.
        ErrorHandler qtyLoader = new ErrorHandler(tag);
        qtyLoader.setFinishAction(new PageRunnable(2, this));
        qtyLoader.setSession(this.quantityTask);
        this.quantityLoader = qtyLoader;
        VoucherTask voucherTask1 = new VoucherTask(this, ctx);
        this.voucherTask = voucherTask1;
        ErrorHandler vLoader = new ErrorHandler(tag);
        // When a transfer ends through this handler, the progress is hidden and the failure
        // message names the card VoucherTask holds, the card openVoucher stored last.
        vLoader.setFinishAction(() -> {
            resetView(this);
            showCancelFailed(this.voucherTask.getVoucher());
        });
        vLoader.setSession(this.voucherTask);
        this.voucherDetailsLoader = vLoader;
    }

    public static void resetView(VouchersPresenter presenter) {
        presenter.hideProgress();
    }

    /**
     * Records the page both here and in QuantityTask, so a later release of that task requests the
     * same page. If starting the load throws, the progress is hidden and a short toast is shown,
     * while page keeps the new number.
     */
    final void loadPage(int pageNumber){
        this.page = pageNumber;
        this.quantityTask.setQuantity(pageNumber);

        try {
            this.voucherLoader.loadVouchers(this.page, pageSize, quantityLoader);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            Toast.makeText(this.context, 2131820677, 0).show();
        }

    }

    private void hideProgress() {
        ((MyVouchersActivity) activity).setRefreshing(false);
        ((MyVouchersActivity) activity).setHeaderPinned(false);
    }

    @Override
    public final void onPointerDown(LoyaltyCard card, Point point) {
    }

    @Override
    public final void onItemSwiped(CardPhoto card) {
        String label = card.getLabel();
        Bitmap bitmap;
        try {
            // If encoding fails, the dialog arguments carry a null bitmap next to the text.
            bitmap = (new QrCodeWriter(label, this.qrSize)).encode();
        } catch (WriterException e) {
            e.printStackTrace();
            bitmap = null;
        }

        FragmentActivity host = (MyVouchersActivity) this.activity;
        Bundle args = new Bundle();
        args.putString("QrCodeText", label);
        args.putParcelable("QrCodeBitmap", bitmap);
        args.putParcelable("ClickedPoint", null);
        QrCodeDialogFragment dialog = new QrCodeDialogFragment();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "dialog");
    }

    @Override
    public final void onItemMoved(CardPhoto card) {
        MyVouchersActivity host = (MyVouchersActivity) activity;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(host);
        builder.setTitle(2131820661);
        builder.setMessage(MessageFormat.format(host.getString(2131820660), card.getLabel()));
        // A null listener on the negative button means it only dismisses the dialog.
        builder.setNegativeButton(2131820937, null);
        builder.setPositiveButton(2131821060, new VoucherDialogClickListener(host, card));
        builder.create().show();
    }

    @Override
    public final void onPointerUp(LoyaltyCard card, Point point) {
    }

    @Override
    public final void onVouchersLoaded(SearchResult result) {
        this.loadedCount = result.getCount();
        this.totalCount = result.getTotalPages();
        if(result.getPage() == 1) {
            if(CollectionUtils.isEmpty(result.getVenues())) {
                ((MyVouchersActivity) activity).showEmptyState();
            } else {
                ((MyVouchersActivity) activity).showList();
                VouchersView view = this.activity;
                List vouchers = result.getVenues();
                ((MyVouchersActivity) view).updateVouchers(vouchers);
            }
        } else {
            VouchersView view = this.activity;
            List vouchers = result.getVenues();
            ((MyVouchersActivity) view).setVouchers(vouchers);
        }

        this.hideProgress();
    }

    @Override
    public final void onVoucherSelected(CardPhoto card) {
        // The card is removed from the list first; the toast then formats the string pattern with
        // the card label as its only argument.
        VouchersView view = this.activity;
        ((MyVouchersActivity) view).removeVoucher(card);
        String[] args = new String[1];
        args[0] = card.getLabel();
        Context host = (MyVouchersActivity) view;
        String pattern = host.getString(2131820852);
        String message = (new MessageFormat(pattern)).format(args);
        Toast toast = Toast.makeText(host.getApplicationContext(), message, 0);
        toast.show();
    }

    public final void showFirstPage() {
        ((MyVouchersActivity)this.activity).setRefreshColors(2131099951, 2131099952);
        ((MyVouchersActivity)this.activity).setHeaderPinned(true);
        this.loadPage(1);
    }

    /**
     * Both entry points start from page 1; this one shows the refresh indicator instead of setting
     * colours and pinning the header.
     */
    public final void showLoading() {
        ((MyVouchersActivity)this.activity).setRefreshing(true);
        this.loadPage(1);
    }

    public final void openVoucher(CardPhoto card) {
        // Stored first so that the failure path and VoucherTask.release both see this card.
        this.voucherTask.setVoucher(card);
        ((MyVouchersActivity)this.activity).addVoucher(card);

        try {
            this.voucherLoader.transfer(card, this.voucherDetailsLoader);
        } catch (Exception e) {
            e.printStackTrace();
            showCancelFailed(card);
        }

    }

    /**
     * A cancel that failed or that the server refused: the user is told and the card gets its actions back.
     */
    private void showCancelFailed(CardPhoto card) {
        VouchersView view = this.activity;
        String[] args = new String[1];
        args[0] = card.getLabel();
        Context host = (MyVouchersActivity) view;
        String pattern = host.getString(2131820693);
        String message = (new MessageFormat(pattern)).format(args);
        Toast toast = Toast.makeText(host.getApplicationContext(), message, 0);
        toast.show();
        ((MyVouchersActivity)this.activity).selectVoucher(card);
    }

    public final void loadNextPage() {
        // Needs the last result's count to reach pageSize and the page to be below the total page
        // count. With pageSize 20, count 20, page 2 and 3 pages, page 3 loads; with count 12
        // nothing does. page is incremented before loadPage stores it.
        if(loadedCount >= pageSize) {
            if(page < this.totalCount) {
                ((MyVouchersActivity)this.activity).setHeaderPinned(true);
                this.loadPage(++page);
            }
        }
    }

}
