package com.jalmevel.android.client.standard.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.x0_2;

/**
 * Linear layout manager whose no-argument form is horizontal; the XML constructor takes its
 * orientation from the layout attributes.
 */
public class HorizontalSliderLayoutManager extends LinearLayoutManager {
    public HorizontalSliderLayoutManager() {
        super(RecyclerView.HORIZONTAL);
    }

    public HorizontalSliderLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * New child params fill the width and wrap the height.
     */
    @Override
    public final x0_2 w() {
        return new x0_2(x0_2.MATCH_PARENT, x0_2.WRAP_CONTENT);
    }

    // Scrolling is turned off in both directions.
    @Override
    public final boolean j() {
        return false;
    }

    @Override
    public final boolean i() {
        return false;
    }
}
