/*
 * Zoom popup that lists discounts in a HeaderGridFragment through a GroupAdapter driven by a
 * DiscountsPopupPresenter. After recreation the discount list and currency come from saved state;
 * otherwise they come from the intent extras. onCreate only prepares the fragment transaction, and
 * onShown commits it. selectDiscount removes a group from the adapter, and on dismissal the
 * adapter's groups are returned under Discounts as RESULT_OK extras.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import java.text.MessageFormat;
import java.util.ArrayList;

import app.contract.DiscountsPopupView;
import app.flow.DiscountsPopupPresenter;
import app.ui2.HeaderGridFragment;
import app.list.GroupAdapter;
import app.loyalty.Discount;
import app.rewards.Discountable;
import popup.PopupListener;
import app.ui.ZoomBaseActivity;

public class DiscountsPopupActivity extends ZoomBaseActivity implements DiscountsPopupView, PopupListener {

    /**
     * discounts and currency are the values that onSaveInstanceState writes and onCreate restores.
     */
    private ArrayList discounts;
    private String currency;
    private GroupAdapter discountsAdapter;
    private FragmentTransaction transaction;

    @Override
    public final void onShown() {
        this.transaction.commit();
    }

    @Override
    public final void showMessage(int id) {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this, id, 1).show();
    }

    public final void selectDiscount(Discountable discount) {
        // The cast throws ClassCastException for a Discountable that is not a Discount. The
        // removal changes the groups that dismissWithAnimation later returns.
        this.discountsAdapter.removeGroup((Discount)discount);
    }

    public final void showFormattedToast(int id, String[] params) {
        String discountsUnlocked = this.getString(id);
        // MessageFormat fills the string's placeholders with params in order; for example, params
        // {"2"} puts "2" where {0} appears. The toast duration 0 is Toast.LENGTH_SHORT.
        String msg = (new MessageFormat(discountsUnlocked)).format(params);
        Context context = this.getApplicationContext();
        Toast.makeText(context, msg, 0).show();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        DiscountsPopupPresenter presenter;
        super.onCreate(savedInstanceState);
        this.setCallback(this);
        Bundle args = this.getIntent().getExtras();
        // Saved state wins whenever it is present, even when the intent also carries the values.
        this.currency = savedInstanceState != null ?
                savedInstanceState.getString("TAG_SAVED_STATE_CURRENCY")
                : args.getString("Currency");
        this.discounts = savedInstanceState != null ?
                savedInstanceState.getParcelableArrayList("TAG_SAVED_STATE_DISCOUNTS")
                : args.getParcelableArrayList("Discounts");
        // If the presenter can't be built, the popup finishes before the adapter or the
        // transaction exists.
        try {
            Context context = this.getApplicationContext();
            presenter = new DiscountsPopupPresenter(this, context);
        }
        catch (Exception e) {
            e.printStackTrace();
            this.finish();
            return;
        }
        Context appContext = this.getApplicationContext();
        ArrayList localDiscounts = this.discounts;
        String currency = this.currency;
        this.discountsAdapter =
                new GroupAdapter(localDiscounts, currency, presenter);
        // Rows are identified by their group ids, so changed groups rebind in place.
        this.discountsAdapter.setHasStableIds(true);
        // The header is fixed at creation from the item count: a count of 4 gives "4 " followed by
        // the string resource.
        String headerTitle = this.discountsAdapter.getItemCount() + " " + this.getString(2131820664);
        int gridColumns = this.getResources().getInteger(2131361814);

        HeaderGridFragment fragment = new HeaderGridFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("HeaderIcon", 2131231040);
        bundle.putString("HeaderTitle", headerTitle);
        bundle.putInt("GridColumns", gridColumns);
        fragment.setArguments(bundle);
        fragment.setAdapter(this.discountsAdapter);

        this.transaction = this.getSupportFragmentManager().beginTransaction();
        this.transaction.replace(2131296774, fragment, (String)null);
        this.transaction.addToBackStack(fragment.getTag());
    }

    @Override
   protected final void dismissWithAnimation() {
        // The result is set only while finishing is false, and it carries the adapter's current
        // groups rather than the list passed in.
        if (!this.finishing) {
            Bundle args = new Bundle();
            args.putParcelableArrayList("Discounts", this.discountsAdapter.getGroups());
            Intent in = new Intent();
            in.putExtras(args);
            this.setResult(-1, in);
        }

        super.dismissWithAnimation();
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("TAG_SAVED_STATE_DISCOUNTS", this.discounts);
        outState.putString("TAG_SAVED_STATE_CURRENCY", this.currency);
        super.onSaveInstanceState(outState);
   }
}
