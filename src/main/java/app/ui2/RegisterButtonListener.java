/*
 * Click handler whose mode picks the action. Mode 0 needs a VideoFragment owner and opens the
 * video link through its presenter. Any other mode needs a HomeFragment owner and opens My Card.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

final class RegisterButtonListener implements View.OnClickListener {
	public final int mode;

	final Fragment owner;

	public RegisterButtonListener(
			int mode, Fragment owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.mode) {
			case 0: {
				final VideoFragment fragment = (VideoFragment) this.owner;
				fragment.presenter.openVideoLink();
				return;
			}
			default: {
				final HomeFragment home = (HomeFragment) this.owner;
				home.presenter.openMyCard();
				return;
			}
		}
	}
}
