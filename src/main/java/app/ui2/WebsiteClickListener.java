package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalmevel.android.client.standard.R;

/**
 * Mode 0, with a HomeFragment owner, opens the categories. Any other mode needs a
 * NavigationFragment owner and opens the R.string.url link in a viewer.
 */
final class WebsiteClickListener implements View.OnClickListener {
	public final int mode;

	final Fragment owner;

	public WebsiteClickListener(
			int mode, Fragment owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.mode) {
			case 0: {
				final HomeFragment home = (HomeFragment) this.owner;
				home.presenter.openCategories();
				return;
			}
			default: {
				final Fragment fragment = (NavigationFragment) this.owner;
				final String url = fragment.getString(R.string.url);
				final Uri uri = Uri.parse(url);
				// The implicit VIEW intent lets the system pick the app that opens the URL.
				final Intent intent = new Intent("android.intent.action.VIEW", uri);
				fragment.startActivity(intent);
				return;
			}
		}
	}
}
