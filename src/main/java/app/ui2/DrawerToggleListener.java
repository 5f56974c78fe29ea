package app.ui2;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.screen.NavigationHost;

import com.jalmevel.android.client.standard.R;

/**
 * Keeps the host's flow in step with the drawer: the host stops it when a drawer starts settling
 * open and starts it again once the drawer closes.
 */
final class DrawerToggleListener extends ActionBarDrawerToggle {

	final NavigationHost drawerCallbacks;

	final HomeFragment home;

	DrawerToggleListener(
			HomeFragment home,
			FragmentActivity host,
			DrawerLayout drawerLayout,
			Toolbar toolbar,
			NavigationHost callbacks) {
		// The two strings describe opening and closing the drawer for accessibility services.
		super(host, drawerLayout, toolbar, R.string.open, R.string.label_close);
		this.home = home;
		this.drawerCallbacks = callbacks;
	}

	@Override
	public final void onDrawerStateChanged(final int state) {
		// Only the settling state is handled. Idle and dragging states are ignored.
		if (state == DrawerLayout.STATE_SETTLING) {
			final android.view.View drawerView = home.bottomBar;
			final DrawerLayout drawerLayout = home.drawerLayout;
			if (!drawerLayout.isDrawerOpen(drawerView)) {
				final NavigationHost callbacks = drawerCallbacks;
				callbacks.stopFlow();
			}
		}
	}

	@Override
	public final void onDrawerClosed(final android.view.View view) {
		// The superclass updates the toggle state first, then home is shown again.
		super.onDrawerClosed(view);
		drawerCallbacks.startFlow();
	}
}
