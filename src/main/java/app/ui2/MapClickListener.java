package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalmevel.android.client.standard.view.activity.MapActivity;

/**
 * Mode 0 needs a HomeFragment owner and opens the scanner. Any other mode needs a GuestFragment
 * owner and opens MapActivity.
 */
final class MapClickListener implements View.OnClickListener {
	public final int mode;

	final Fragment owner;

	public MapClickListener(
			int mode, Fragment owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.mode) {
			case 0: {
				final HomeFragment home = (HomeFragment) this.owner;
				home.presenter.openScanner();
				return;
			}
			default: {
				final GuestFragment guest = (GuestFragment) this.owner;
				GuestFragment.startActivity(guest, MapActivity.class);
				return;
			}
		}
	}
}
