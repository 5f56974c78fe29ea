/*
 * ViewPager that takes the AppCompat background attribute from XML, wraps around its ends through
 * LoopPageChangeListener and never shows overscroll effects. Swiping can be turned off for good:
 * after disableSwipe, touch handling and interception both return false, and nothing here turns it
 * back on.
 */
package com.jalmevel.android.client.standard.view.custom;

import androidx.appcompat.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.viewpager.widget.ViewPager;

public class ScrollableViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewBackgroundHelper);
        // Reads the first attribute of the styleable; 0 means none was set, and the view's own
        // background is then left as is.
        final int resource = a.getResourceId(0, 0);
        if (resource != 0) {
            final Drawable drawable = AppCompatDrawableManager.get().getDrawable(getContext(), resource);
            setBackground(drawable);
        }
        addOnPageChangeListener(new LoopPageChangeListener(this));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit: with swiping off, super is not called, so the pager never sees the drag.
        return swipeEnabled && super.onTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    public final void disableSwipe() {
        swipeEnabled = false;
    }
}
