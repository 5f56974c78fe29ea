/*
 * Wraps a ViewPager around its ends. It remembers the selected page and the previous scroll state.
 * When the pager turns idle without having been settling, and the first or last page is selected,
 * it jumps without animation to the opposite end.
 */
package com.jalmevel.android.client.standard.view.custom;

import androidx.viewpager.widget.ViewPager;

final class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private int scrollState;
    /**
     * Last page reported by onPageSelected; it is 0 until the first selection.
     */
    private int position;

    public LoopPageChangeListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Once scrolling stops on the first or last page, jump to the other end.
        if (state == ViewPager.SCROLL_STATE_IDLE && !(scrollState == ViewPager.SCROLL_STATE_SETTLING)) {
            int count = viewPager.getAdapter().getCount();
            // count becomes the last index, e.g. 5 pages give 4.
            count = count - 1;
            if (position == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (position == count) {
                viewPager.setCurrentItem(0, false);
            }
        }
        // Stored after the check, so the test above compares against the state before this one:
        // going from dragging straight to idle passes, while idle reached through settling does
        // not.
        scrollState = state;
    }
}
