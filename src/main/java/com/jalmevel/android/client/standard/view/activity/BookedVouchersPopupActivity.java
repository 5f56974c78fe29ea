/*
 * Zoom popup that hosts a BookedVouchersFragment for one voucher template and reports how much the
 * booked quantity changed when it closes. onCreate prepares a fragment transaction but does not
 * commit it. onShown commits it, unless onFailed has already run, in which case the popup closes
 * instead. onQuantityChanged keeps a running total, which is saved across recreation and returned
 * with the template id as RESULT_OK extras in dismissWithAnimation.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import app.ui2.BookedVouchersFragment;
import app.ui2.FailureListener;
import app.ui2.QuantityListener;
import app.loyalty.LoyaltyCard;
import popup.PopupListener;
import app.ui.ZoomBaseActivity;
import com.jalmevel.android.client.standard.R;

public class BookedVouchersPopupActivity extends ZoomBaseActivity implements PopupListener, FailureListener, QuantityListener {

    private BookedVouchersFragment vouchersFragment;
    private LoyaltyCard voucherTemplate;
    /**
     * Built in onCreate and committed only from onShown.
     */
    private FragmentTransaction transaction;
    /**
     * Net change in booked quantity, where each onQuantityChanged adds its amount: calls with 2
     * and then -1 leave 1.
     */
    private int bookedQuantityChange;
    /**
     * onShown sets actionDone and onFailed sets voucherListDone. Whichever of the two runs second
     * finds the other flag set and calls onBackPressed.
     */
    private boolean actionDone;
    private boolean voucherListDone;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCallback(this);
        Bundle extras = getIntent().getExtras();
        // The template from the intent takes priority; the saved copy is used only when the intent
        // carries none.
        voucherTemplate = extras.getParcelable("VoucherTemplateId");

        if (voucherTemplate == null &&
                savedInstanceState != null &&
                savedInstanceState.containsKey("TAG_SAVED_STATE_VOUCHER_TEMPLATE_ID")) {
            voucherTemplate = savedInstanceState.getParcelable("TAG_SAVED_STATE_VOUCHER_TEMPLATE_ID");
        }

        boolean startActionBook = extras.getBoolean("StartActionBook", false);

        // Restoring the saved total keeps changes made before recreation; without it the total
        // starts at 0.
        if (savedInstanceState != null &&
                savedInstanceState.containsKey("TAG_SAVED_STATE_BOOKED_QUANTITY_CHANGE")) {
            bookedQuantityChange = savedInstanceState.getInt("TAG_SAVED_STATE_BOOKED_QUANTITY_CHANGE");
        }

        vouchersFragment = new BookedVouchersFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("VoucherTemplateId", voucherTemplate);
        bundle.putBoolean("StartActionBook", startActionBook);
        vouchersFragment.setArguments(bundle);

        // The transaction is only prepared here, with enter and exit animations and a replace into
        // the container; onShown commits it.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.popup_fragment_enter, R.anim.popup_fragment_exit, 0, 0);
        transaction.replace(2131296774, this.vouchersFragment,"bookedVouchersFragment");
    }

    @Override
    public final void onQuantityChanged(int quantity, long id) {
        Log.e("BookedVouchersPopupActivity", "onBookedVouchersQuantityChange: id: " + id + ", number: " + quantity);
        bookedQuantityChange = bookedQuantityChange + quantity;
    }

    @Override
    public final void onFailed() {
        voucherListDone = true;
        if (actionDone) {
            onBackPressed();
        }
    }

    @Override
    public final void onShown() {
        actionDone = true;
        if (voucherListDone) {
            onBackPressed();
        } else {
            transaction.commit();
        }
    }

    @Override
    protected final void dismissWithAnimation() {
        // Result extras are attached only while finishing is false. setResult with -1 is
        // Activity.RESULT_OK.
        if (!finishing) {
            Bundle bundle = new Bundle();
            bundle.putLong("TAG_EXTRA_VOUCHER_TEMPLATE_ID", voucherTemplate.getId());
            bundle.putInt("TAG_EXTRA_BOOKED_QUANTITY_CHANGE", bookedQuantityChange);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(-1, intent);
        }
        super.dismissWithAnimation();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Both values are saved so that onCreate can restore the running total and, if the intent
        // lacks it, the template.
        bundle.putInt("TAG_SAVED_STATE_BOOKED_QUANTITY_CHANGE", bookedQuantityChange);
        bundle.putParcelable("TAG_SAVED_STATE_VOUCHER_TEMPLATE_ID", voucherTemplate);
        super.onSaveInstanceState(bundle);
    }
}
