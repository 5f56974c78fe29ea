/*
 * Click handler whose mode picks the action. Mode 0 opens exclusive offers through the home
 * presenter, and any other mode opens terms of use flagged to continue with registration.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Mode 0 needs a HomeFragment owner; any other mode needs a NavigationFragment owner.
 */
final class ContinueRegistrationClickListener implements View.OnClickListener {
	public final int mode;

	final Fragment owner;

	public ContinueRegistrationClickListener(
			int mode, Fragment owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.mode) {
			case 0: {
				// If the owner's type does not match the mode, this cast throws
				// ClassCastException.
				final HomeFragment home = (HomeFragment) this.owner;
				home.presenter.openExclusiveOffers();
				return;
			}
			default: {
				final Bundle extras = new Bundle();
				extras.putBoolean("EXTRA_TAG_CONTINUE_WITH_REGISTRATION", true);
				NavigationFragment.openTermsOfUse((NavigationFragment) this.owner, extras);
				return;
			}
		}
	}
}
