package com.jalmevel.android.client.standard.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager whose context-only form is horizontal; the XML constructor takes its
 * orientation from the layout attributes.
 */
public class HorizontalSliderLayoutManager extends LinearLayoutManager {
    public HorizontalSliderLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    public HorizontalSliderLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * New child params fill the width and wrap the height.
     */
    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    // Scrolling is turned off in both directions.
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
