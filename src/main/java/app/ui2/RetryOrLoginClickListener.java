package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalmevel.android.client.standard.view.activity.LoginActivity;

/**
 * Mode 0, with a VideoFragment owner, retries the failed operation. Any other mode needs a
 * NavigationFragment owner and opens LoginActivity.
 */
final class RetryOrLoginClickListener implements View.OnClickListener {
	public final int mode;

	final Fragment owner;

	public RetryOrLoginClickListener(
			int mode, Fragment owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.mode) {
			case 0: {
				final VideoFragment fragment = (VideoFragment) this.owner;
				fragment.presenter.chooseServer();
				return;
			}
			default: {
				final NavigationFragment guest = (NavigationFragment) this.owner;
				NavigationFragment.startActivity(guest, LoginActivity.class);
				return;
			}
		}
	}
}
