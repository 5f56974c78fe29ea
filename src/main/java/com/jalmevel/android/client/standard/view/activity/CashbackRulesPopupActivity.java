/*
 * Zoom popup that shows the cashback rules from the intent extras, using the currency string, in a
 * HeaderGridFragment through a RateListAdapter. onCreate builds the fragment and a
 * replace-and-back-stack transaction without committing it. onShown commits it, so the grid is
 * attached only once the popup reports that it has been shown.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.ui2.HeaderGridFragment;
import app.list.RateListAdapter;
import popup.PopupListener;
import app.ui.ZoomBaseActivity;

import java.util.ArrayList;

public class CashbackRulesPopupActivity extends ZoomBaseActivity implements PopupListener {

  private FragmentTransaction transaction;

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setCallback(this);
    Bundle bundle = this.getIntent().getExtras();
    String currency = bundle.getString("Currency");
    ArrayList rules = bundle.getParcelableArrayList("CashbackRules");

    RateListAdapter adapter;
    // If the adapter can't be built, the popup finishes and returns before any fragment or
    // transaction is prepared.
    try {
      adapter = new RateListAdapter(this.getApplicationContext(), rules, currency);
    } catch (Exception e) {
      e.printStackTrace();
      this.finish();
      return;
    }

    String headerTitle = this.getString(2131820596);


    // The column count is read from an integer resource, so it can vary by configuration.
    int gridColumns = this.getResources().getInteger(2131361814);

    HeaderGridFragment fragment = new HeaderGridFragment();
    Bundle args = new Bundle();
    args.putInt("HeaderIcon", -1);
    args.putString("HeaderTitle", headerTitle);
    args.putInt("GridColumns", gridColumns);
    fragment.setArguments(args);
    fragment.setAdapter(adapter);

    this.transaction = this.getSupportFragmentManager().beginTransaction();
    this.transaction.replace(2131296774, fragment, (String)null);
    this.transaction.addToBackStack(fragment.getTag());
  }

  @Override
  public final void onShown() {
    this.transaction.commit();
  }
}
