/*
 * Click listener that opens MessagesActivity through NavigationFragment.startActivity for the
 * fragment passed to its constructor, keeping the current activity open.
 */
package app.ui2;

import android.view.View;

import com.jalmevel.android.client.standard.view.activity.MessagesActivity;

/**
 * Opens the messages activity.
 */
final class MessagesClickListener implements View.OnClickListener {
	final NavigationFragment navigation;

	MessagesClickListener(final NavigationFragment navigation) {
		this.navigation = navigation;
	}
	
	@Override
	public final void onClick(final View view) {
		NavigationFragment.startActivity(navigation, MessagesActivity.class);
	}
}
