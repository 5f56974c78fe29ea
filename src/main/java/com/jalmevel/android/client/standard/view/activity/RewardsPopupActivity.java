/*
 * Popup that lists rewards in a HeaderGridFragment through a RewardListAdapter. The adapter also
 * holds the customer's points, the currency, the login flag and a PaymentPresenter. The four
 * inputs come from the saved state when the activity is recreated, and from the intent extras
 * otherwise. onSaveInstanceState writes them back under the same keys. On dismissal the adapter's
 * current items are returned as the "Rewards" extra of the result. As in the points rules popup,
 * the fragment transaction is prepared in onCreate and committed by dismissPopup.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import java.text.MessageFormat;
import java.util.ArrayList;

import app.account.PaymentPresenter;
import app.list.RewardListAdapter;
import app.loyalty.Coupon;
import app.rewards.Discountable;
import app.ui.ZoomBaseActivity;
import app.ui2.HeaderGridFragment;
import app.view.RewardsPopupView;

public class RewardsPopupActivity extends ZoomBaseActivity implements RewardsPopupView {
    private RewardListAdapter rewardsAdapter;
    private FragmentTransaction fragmentManager;
    private String currency;
    private int customerPoints;
    private boolean loggedIn;
    private ArrayList rewards;

    @Override
    public final void dismissPopup() {
        this.fragmentManager.commit();
    }

    @Override
    public final void showMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    @Override
    protected final void dismissWithAnimation() {
        // The result is set only when the activity is not already finishing, and before
        // super.dismissWithAnimation, because a result set after finishing does not reach the
        // caller. -1 is Activity.RESULT_OK.
        if (!this.finishing) {
            Bundle bundle = new Bundle();
            // The result carries the adapter's items rather than the rewards field, so it reflects
            // changes made in the list.
            bundle.putParcelableArrayList("Rewards", this.rewardsAdapter.getItems());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            this.setResult(-1, intent);
        }

        super.dismissWithAnimation();
    }

    public final void onRewardSelected(Discountable discountable) {
        // The argument is cast to Coupon, so any other Discountable throws a ClassCastException.
        this.rewardsAdapter.refreshItem((Coupon)discountable);
    }

    public final void showSnackbar(int messageId, String[] args, int actionTextId, View.OnClickListener onClickListener) {
        // The string resource is used as a MessageFormat pattern. For example, with a pattern "You
        // have {0} points" and args {"120"}, the result is "You have 120 points".
        MessageFormat messageFormat = new MessageFormat(this.getString(messageId));
        String message = messageFormat.format(args);
        View root = this.findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(root, message, 0);
        // The action and its text id are applied only when a listener is given. Otherwise
        // actionTextId is ignored.
        if (onClickListener != null) {
            snackbar.setAction(actionTextId, onClickListener);
        }

        snackbar.show();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setCallback(this);
        Bundle extras = this.getIntent().getExtras();
        // Each of the four values is taken from the saved bundle when one exists. On first
        // creation the intent extras must be non-null.
        if (bundle != null) {
            this.currency = bundle.getString("TAG_SAVED_STATE_CURRENCY");
        } else {
            this.currency = extras.getString("Currency");
        }

        int points;
        if (bundle != null) {
            points = bundle.getInt("TAG_SAVED_STATE_CUSTOMER_POINTS");
        } else {
            points = extras.getInt("CustomerPoints");
        }

        this.customerPoints = points;
        if (bundle != null) {
            this.loggedIn = bundle.getBoolean("TAG_SAVED_STATE_IS_LOGGED_IN");
        } else {
            this.loggedIn = extras.getBoolean("IsLoggedIn");
        }

        if (bundle != null) {
            this.rewards = bundle.getParcelableArrayList("TAG_SAVED_STATE_REWARDS");
        } else {
            this.rewards = extras.getParcelableArrayList("Rewards");
        }

        PaymentPresenter paymentPresenter;
        try {
            // If the presenter fails, the activity finishes before the adapter and transaction are
            // created, so dismissPopup would find no transaction.
            paymentPresenter = new PaymentPresenter(this, this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
            return;
        }

        this.rewardsAdapter = new RewardListAdapter(this.getApplicationContext(), this.customerPoints, this.rewards, this.currency, this.loggedIn, paymentPresenter);
        // Rows are identified by their coupon ids, so changed coupons rebind in place.
        this.rewardsAdapter.setHasStableIds(true);
        // The title is the item count, a space and a string resource. With 3 rewards it starts
        // with "3 ".
        String headerTitle = this.rewardsAdapter.getItemCount() + " " + this.getString(2131821018);
        int columns = this.getResources().getInteger(2131361814);
        HeaderGridFragment headerGridFragment = new HeaderGridFragment();
        Bundle args = new Bundle();
        args.putInt("HeaderIcon", 2131231041);
        args.putString("HeaderTitle", headerTitle);
        args.putInt("GridColumns", columns);
        headerGridFragment.setArguments(args);
        headerGridFragment.setAdapter(this.rewardsAdapter);
        // As in onCreate of the points rules popup, this is only prepared here and committed in
        // dismissPopup.
        this.fragmentManager = this.getSupportFragmentManager().beginTransaction();
        this.fragmentManager.replace(2131296774, headerGridFragment, null);
        this.fragmentManager.addToBackStack(headerGridFragment.getTag());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // This saves the list as read in onCreate, not the adapter's current items, under the keys
        // onCreate reads back.
        bundle.putParcelableArrayList("TAG_SAVED_STATE_REWARDS", this.rewards);
        bundle.putString("TAG_SAVED_STATE_CURRENCY", this.currency);
        bundle.putInt("TAG_SAVED_STATE_CUSTOMER_POINTS", this.customerPoints);
        bundle.putBoolean("TAG_SAVED_STATE_IS_LOGGED_IN", this.loggedIn);
        super.onSaveInstanceState(bundle);
    }
}
