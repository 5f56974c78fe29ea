/*
 * Zoom popup that lists the cashbacks from the intent extras, formatted with the currency, in a
 * HeaderGridFragment backed by a DetailAdapter. Unlike the popups that wait for onShown, it
 * commits the fragment transaction directly in onCreate.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.ui2.HeaderGridFragment;
import app.list.DetailAdapter;
import app.ui.ZoomBaseActivity;

import java.util.ArrayList;

public class CashbacksPopupActivity extends ZoomBaseActivity {

	private DetailAdapter cashbacksAdapter;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();

		ArrayList cashbacks = bundle.getParcelableArrayList("Cashbacks");
		String currency = bundle.getString("Currency");

		// The adapter is built before the header so that its count can be read. For example, a
		// count of 3 gives "3 " followed by the string resource.
		this.cashbacksAdapter = new DetailAdapter(currency, cashbacks);
		// The header title is prefixed with the adapter's getItemCount() value.
		String headerTitle = this.cashbacksAdapter.getItemCount() + " " + this.getString(2131820597);
		int gridColumns = this.getResources().getInteger(2131361814);

		HeaderGridFragment fragment = new HeaderGridFragment();
		Bundle args = new Bundle();
		args.putInt("HeaderIcon", 2131231039);
		args.putString("HeaderTitle", headerTitle);
		args.putInt("GridColumns", gridColumns);
		fragment.setArguments(args);
		fragment.setAdapter(this.cashbacksAdapter);

		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(2131296774, fragment, (String)null);
		transaction.addToBackStack(fragment.getTag());
		// Committed at once, so the grid is attached as part of creation.
		transaction.commit();
	}
}
