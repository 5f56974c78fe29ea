/*
 * Popup that lists points rules in a HeaderGridFragment with a titled header. onCreate reads the
 * currency and rules list from the intent extras and wraps them in a CardListAdapter. It then
 * prepares a fragment transaction that replaces the container with the grid and adds it to the
 * back stack. That transaction is committed only when dismissPopup runs. setCallback registers
 * this activity as the popup callback of its ZoomBaseActivity base.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import app.list.CardListAdapter;
import app.ui.ZoomBaseActivity;
import app.ui2.HeaderGridFragment;
import app.view.PopupView;

public class PointsRulesPopupActivity extends ZoomBaseActivity implements PopupView {
    private FragmentTransaction fragmentManager;

    @Override
    public final void dismissPopup() {
        // This commits the transaction that onCreate built. It needs onCreate to have got past the
        // adapter step, or the field is still null.
        this.fragmentManager.commit();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setCallback(this);
        Bundle extras = this.getIntent().getExtras();
        // The extras must be present: a missing bundle fails here with a NullPointerException.
        String string = extras.getString("Currency");
        ArrayList arrayList = extras.getParcelableArrayList("PointsRules");

        CardListAdapter factoryPresenter;
        try {
            // If the adapter cannot be built, the activity finishes before any fragment work.
            factoryPresenter = new CardListAdapter(this.getApplicationContext(), arrayList, string);
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
            return;
        }
        String headerTitle = this.getString(2131820961);
        int id = this.getResources().getInteger(2131361814);
        HeaderGridFragment headerGridFragment = new HeaderGridFragment();
        Bundle args = new Bundle();
        args.putInt("HeaderIcon", -1);
        args.putString("HeaderTitle", headerTitle);
        args.putInt("GridColumns", id);
        headerGridFragment.setArguments(args);
        headerGridFragment.setAdapter(factoryPresenter);
        // The transaction is only prepared here and is not committed.
        this.fragmentManager = this.getSupportFragmentManager().beginTransaction();
        this.fragmentManager.replace(2131296774, headerGridFragment, null);
        this.fragmentManager.addToBackStack(headerGridFragment.getTag());
    }
}
