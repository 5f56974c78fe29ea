/*
 * Click handler whose mode picks the action. Mode 0 needs a VideoFragment owner and starts the
 * standard login screen for a result. Any other mode needs a HomeFragment owner and opens
 * transaction history.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalmevel.android.client.standard.view.activity.LoginStandardActivity;

final class LoginButtonListener implements View.OnClickListener {
	public final int mode;

	final Fragment owner;

	public LoginButtonListener(
			int mode, Fragment owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.mode) {
			case 0: {
				final Fragment fragment = (VideoFragment) this.owner;
				final FragmentActivity activity = fragment.getActivity();
				final Intent intent = new Intent(activity, LoginStandardActivity.class);
				// The result returns to VideoFragment.onActivityResult, which finishes the video
				// on REQUEST_CODE_LOGIN with RESULT_OK.
				fragment.startActivityForResult(intent, VideoFragment.REQUEST_CODE_LOGIN);
				return;
			}
			default: {
				final HomeFragment home = (HomeFragment) this.owner;
				home.presenter.openTransactionHistory();
				return;
			}
		}
	}
}
