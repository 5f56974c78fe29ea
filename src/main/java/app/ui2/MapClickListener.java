package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalmevel.android.client.standard.view.activity.MapActivity;

/**
 * Mode 0 needs a HomeFragment owner and opens the map through its presenter, mode 2 likewise My
 * Route. Any other mode needs a NavigationFragment owner and opens MapActivity.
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
				home.presenter.openMap();
				return;
			}
			case 2: {
				final HomeFragment home = (HomeFragment) this.owner;
				home.presenter.openMyRoute();
				return;
			}
			default: {
				final NavigationFragment guest = (NavigationFragment) this.owner;
				NavigationFragment.startActivity(guest, MapActivity.class);
				return;
			}
		}
	}
}
