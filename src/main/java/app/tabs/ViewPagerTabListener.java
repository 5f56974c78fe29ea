package app.tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Forwards tab selection to a ViewPager; attach and detach hold no state, so there is nothing to
 * set up or release.
 */
public final class ViewPagerTabListener implements TabSelectionListener {
    private final ViewPager viewPager;

    public ViewPagerTabListener(ViewPager item) {
        this.viewPager = item;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Passes the tab's position straight to the pager's current item; the two must use the same
        // page indexing.
        this.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void attach() {
    }

    @Override
    public final void detach() {
    }
}
