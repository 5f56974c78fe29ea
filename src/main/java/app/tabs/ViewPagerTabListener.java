package app.tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.g_2;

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
    public final void onTabSelected(g_2 tab) {
        // Passes the tab's f() value straight to the pager's B(); the two must use the same page
        // indexing.
        this.viewPager.B(tab.f());
    }

    @Override
    public final void attach() {
    }

    @Override
    public final void detach() {
    }
}
