/*
 * Shows one merchant's voucher templates in a header grid fragment. The list, currency, points and
 * login flag come from the intent on first launch and from saved state on recreation. The
 * VoucherAdapter then owns the live list and point total: booked-vouchers results update it, and
 * both saving state and dismissal read from it. The fragment transaction is built in onCreate and
 * committed only in dismissPopup.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import java.text.MessageFormat;
import java.util.ArrayList;

import app.flow.VoucherTemplatesPresenter;
import app.list.VoucherAdapter;
import app.loyalty.LoyaltyCard;
import app.rewards.Discountable;
import app.rewards.model.OfferType;
import app.ui.ZoomBaseActivity;
import app.ui2.HeaderGridFragment;
import app.view.PopupView;
import app.view.VoucherTemplatesView;

/**
 * Popup listing a venue's voucher templates: each can be put on the wishlist or opened to book
 * vouchers. On dismissal it returns the templates and the customer points as they now stand.
 */
public class VoucherTemplatesPopupActivity extends ZoomBaseActivity implements VoucherTemplatesView, PopupView {
    /**
     * The request code of the booked vouchers popup opened from a template.
     */
    private static final int REQUEST_BOOKED_VOUCHERS = 1;

    private ArrayList voucherTemplates;
    private String currency;
    /**
     * Starts from the extras or saved state and is overwritten with the adapter's total after each
     * booked-vouchers result.
     */
    private int customerPoints;
    private boolean loggedIn;
    private long merchantId;
    private VoucherAdapter templatesAdapter;
    /**
     * Built in onCreate and committed by dismissPopup; a FragmentTransaction can be committed only
     * once, so a second commit throws IllegalStateException.
     */
    private FragmentTransaction transaction;

    /**
     * Commits the transaction prepared in onCreate, which puts the template grid fragment in place
     * and on the back stack.
     */
    @Override
    public final void dismissPopup() {
        this.transaction.commit();
    }

    public final void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    /**
     * The params fill the placeholders {0}, {1} and so on of the string resource.
     */
    public final void showFormattedToast(int messageId, String[] params) {
        // MessageFormat fills {0} from params[0] and so on, so a resource "{0} vouchers left" with
        // {"3"} reads "3 vouchers left"; a single quote in the resource starts a quoted section
        // and must be doubled to show.
        String message = new MessageFormat(this.getString(messageId)).format(params);
        Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Redraws the template, whose wishlist flag has changed.
     */
    public final void onVoucherTemplateSelected(Discountable template) {
        // The cast requires the template to be a LoyaltyCard; any other Discountable throws
        // ClassCastException.
        this.templatesAdapter.refreshVoucher((LoyaltyCard) template);
    }

    /**
     * Opens the vouchers booked from a template, over this popup.
     */
    public final void showBookedVouchers(Bundle extras) {
        Intent intent = new Intent(this, BookedVouchersPopupActivity.class);
        intent.putExtras(extras);
        this.startActivityForResult(intent, REQUEST_BOOKED_VOUCHERS);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCallback(this);
        Bundle extras = this.getIntent().getExtras();
        // Saved state wins over the intent on recreation; on first launch the intent extras must
        // be present.
        if (savedInstanceState != null) {
            this.currency = savedInstanceState.getString("TAG_SAVED_STATE_CURRENCY");
            this.customerPoints = savedInstanceState.getInt("TAG_SAVED_STATE_CUSTOMER_POINTS");
            this.loggedIn = savedInstanceState.getBoolean("TAG_SAVED_STATE_IS_LOGGED_IN");
            this.voucherTemplates = savedInstanceState.getParcelableArrayList("TAG_SAVED_STATE_VOUCHER_TEMPLATES");
        } else {
            this.currency = extras.getString("Currency");
            this.customerPoints = extras.getInt("CustomerPoints");
            this.loggedIn = extras.getBoolean("IsLoggedIn");
            this.voucherTemplates = extras.getParcelableArrayList("VoucherTemplates");
        }
        // The merchant id is not saved in onSaveInstanceState, so it is always read from the
        // intent, and the intent extras must exist on recreation too.
        this.merchantId = extras.getLong("TAG_EXTRA_MERCHANT_ID");

        VoucherTemplatesPresenter presenter;
        try {
            // If the presenter cannot be built, the popup closes before any adapter exists; the
            // return stops the rest of onCreate from running without a presenter.
            presenter = new VoucherTemplatesPresenter(this, this.getApplicationContext(), this.merchantId);
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
            return;
        }

        // The points are shared by all templates, so the adapter keeps one total for the list.
        this.templatesAdapter = new VoucherAdapter(this.getApplicationContext(), presenter, this.voucherTemplates,
                this.currency, this.customerPoints, this.loggedIn, presenter);
        // For example, 4 templates give a header of 4 followed by the voucher template title.
        String headerTitle = this.templatesAdapter.getItemCount() + " "
                + this.getString(OfferType.VOUCHER_TEMPLATE.getTitleResId());
        int columns = this.getResources().getInteger(2131361814);
        HeaderGridFragment fragment = new HeaderGridFragment();
        Bundle args = new Bundle();
        args.putInt("HeaderIcon", OfferType.VOUCHER_TEMPLATE.getIconResId());
        args.putString("HeaderTitle", headerTitle);
        args.putInt("GridColumns", columns);
        fragment.setArguments(args);
        fragment.setAdapter(this.templatesAdapter);
        this.transaction = this.getSupportFragmentManager().beginTransaction();
        this.transaction.replace(2131296774, fragment, null);
        // The transaction is committed later, in dismissPopup, once the popup is open.
        this.transaction.addToBackStack(fragment.getTag());
    }

    /**
     * Vouchers booked or cancelled in the booked vouchers popup change the template's counts and
     * the customer points.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled popup or missing extras leave the counts unchanged.
        if (requestCode == REQUEST_BOOKED_VOUCHERS && resultCode == RESULT_OK && data != null
                && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            // The quantity change is applied to the template with the given id; a key missing from
            // the extras reads as 0.
            this.templatesAdapter.adjustQuantity(extras.getInt("TAG_EXTRA_BOOKED_QUANTITY_CHANGE"),
                    extras.getLong("TAG_EXTRA_VOUCHER_TEMPLATE_ID"));
            this.customerPoints = this.templatesAdapter.getTotal();
        }
    }

    @Override
    protected final void dismissWithAnimation() {
        // The result is set only when the popup is not already finishing, so it is not set twice.
        if (!this.finishing) {
            Bundle bundle = new Bundle();
            // The adapter's list is returned, not the field, so changes made in this session reach
            // the caller.
            bundle.putParcelableArrayList("VoucherTemplates", this.templatesAdapter.getVouchers());
            bundle.putInt("CustomerPoints", this.templatesAdapter.getTotal());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
        }
        super.dismissWithAnimation();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putString("TAG_SAVED_STATE_CURRENCY", this.currency);
        bundle.putInt("TAG_SAVED_STATE_CUSTOMER_POINTS", this.customerPoints);
        bundle.putBoolean("TAG_SAVED_STATE_IS_LOGGED_IN", this.loggedIn);
        // The adapter's list is saved so the recreated popup starts from the current templates,
        // not the ones it was launched with.
        bundle.putParcelableArrayList("TAG_SAVED_STATE_VOUCHER_TEMPLATES", this.templatesAdapter.getVouchers());
        super.onSaveInstanceState(bundle);
    }
}
