/*
 * Click listener that opens SendQueryActivity through NavigationFragment.startActivity;
 * NavigationFragment attaches it to the query button only when the profile enables that button.
 */
package app.ui2;

import android.view.View;

import com.jalmevel.android.client.standard.view.activity.SendQueryActivity;

/**
 * Opens the send query activity.
 */
final class SendQueryClickListener implements View.OnClickListener {
	final NavigationFragment navigation;

	SendQueryClickListener(final NavigationFragment navigation) {
		this.navigation = navigation;
	}
	
	@Override
	public final void onClick(final View view) {
		NavigationFragment.startActivity(navigation, SendQueryActivity.class);
	}
}
