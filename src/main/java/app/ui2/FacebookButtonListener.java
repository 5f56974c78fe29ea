/*
 * Click handler whose mode picks the action. Mode 0 needs a VideoFragment owner and starts
 * Facebook login in register mode, finishing the current screen. Any other mode needs a
 * HomeFragment owner and opens venues through its presenter.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalmevel.android.client.standard.view.activity.FacebookLoginActivity;
import app.navigation.ActivityIntentBuilder;

final class FacebookButtonListener implements View.OnClickListener {
	public final int mode;

	final Fragment owner;

	public FacebookButtonListener(
			int mode, Fragment owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.mode) {
			case 0: {
				final Fragment fragment = (VideoFragment) this.owner;
				final int requestCode = VideoFragment.REQUEST_CODE_FACEBOOK_LOGIN;
				// A null owner throws NullPointerException here, before any intent is built.
				fragment.getClass();
				final Bundle extras = new Bundle();
				extras.putBoolean("IsRegister", true);
				final ActivityIntentBuilder builder = new ActivityIntentBuilder(fragment.getActivity(), FacebookLoginActivity.class);
				builder.setExtras(extras);
				builder.setFinishCurrent(true);
				builder.start();
				return;
			}
			default: {
				final HomeFragment home = (HomeFragment) this.owner;
				home.presenter.openVenues();
				return;
			}
		}
	}
}
