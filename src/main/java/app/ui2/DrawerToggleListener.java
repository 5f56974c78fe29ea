package app.ui2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

/**
 * Keeps the home screen in sync with the drawer: hides it when a drawer starts settling open and
 * shows it again once the drawer closes.
 */
final class DrawerToggleListener extends androidx.appcompat.app.j_2 {

	final HomeHost drawerCallbacks;

	final HomeFragment home;

	DrawerToggleListener(
			HomeFragment home,
			FragmentActivity host,
			DrawerLayout drawerLayout,
			Toolbar toolbar,
			HomeHost callbacks) {
		super(host, drawerLayout, toolbar);
		this.home = home;
		this.drawerCallbacks = callbacks;
	}

	@Override
	public final void b(final int state) {
		// Only the settling state is handled. Idle and dragging states are ignored.
		if (state == DrawerLayout.STATE_SETTLING) {
			final android.view.View drawerView = home.bottomBar;
			final DrawerLayout drawerLayout = home.drawerLayout;
			drawerLayout.getClass();
			if (!DrawerLayout.q(drawerView)) {
				final HomeHost callbacks = drawerCallbacks;
				callbacks.hideHome();
			}
		}
	}

	@Override
	public final void d(final android.view.View view) {
		// The superclass updates the toggle state first, then home is shown again.
		super.d(view);
		drawerCallbacks.showHome();
	}
}
