/*
 * Moves the home fragment's photo pager forward one page with a smooth scroll. It does nothing
 * until the home fragment has a pager adapter.
 */
package app.ui2;

final class AutoAdvanceRunnable implements Runnable {
	final HomeFragment home;

	AutoAdvanceRunnable(HomeFragment home) {
		this.home = home;
	}

	@Override
	public final void run() {
		if (home.pagerAdapter != null) {
			final int current = home.photoPager.getCurrentItem();
			final PhotoPagerAdapter adapter = home.pagerAdapter;
			// With three pages last is 2, so from page 2 next becomes 0.
			final int last = adapter.getCount() - 1;
			// wrap around to the first page after the last one
			final int next = current == last ? 0 : current + 1;
			home.photoPager.setCurrentItem(next, true);
		}
	}
}
