/*
 * Subclass of LinearLayoutManager that marks setOrientation and onMeasure final while keeping the
 * base behaviour. Both methods pass their arguments straight to LinearLayoutManager, so
 * orientation changes and measurement work exactly as in the superclass.
 */
package com.jalmevel.android.client.standard.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final void setOrientation(int position) {
        super.setOrientation(position);
    }

    /**
     * Measurement is whatever the superclass computes from the recycler, the state and the
     * caller's original width and height specs, which are passed on unchanged.
     */
    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        boolean measureSpecModeIsExactly = (widthMode == View.MeasureSpec.EXACTLY);
        boolean measureSpecHeightModeIsExactly = (heightMode == View.MeasureSpec.EXACTLY);

        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

}
