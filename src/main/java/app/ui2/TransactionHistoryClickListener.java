/*
 * Click listener that opens TransactionHistoryActivity through NavigationFragment.startActivity,
 * with an empty extras bundle and the current activity kept open.
 */
package app.ui2;

import android.view.View;

import com.jalmevel.android.client.standard.view.activity.TransactionHistoryActivity;

/**
 * Opens the transaction history activity.
 */
final class TransactionHistoryClickListener implements View.OnClickListener {
	final NavigationFragment navigation;

	TransactionHistoryClickListener(final NavigationFragment navigation) {
		this.navigation = navigation;
	}
	
	@Override
	public final void onClick(final View view) {
		NavigationFragment.startActivity(navigation, TransactionHistoryActivity.class);
	}
}
