package com.jalmevel.android.client.standard.view;

import android.view.View;

import androidx.recyclerview.widget.E0_2;
import androidx.recyclerview.widget.L0_2;
import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager() { }

    @Override
    public final void n1(int position) {
        super.n1(position);
    }

    @Override
    public final void o0(E0_2 recycler, L0_2 state, int widthSpec, int heightSpec) {
        // Measures only when both width and height are fixed; any other combination ends in the
        // throw below before the superclass measures anything.
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        boolean measureSpecModeIsExactly = (widthMode == View.MeasureSpec.EXACTLY);
        boolean measureSpecHeightModeIsExactly = (heightMode == View.MeasureSpec.EXACTLY);

        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Only exactly sized layouts are measured; any other mode fails here.
        if (!measureSpecModeIsExactly || !measureSpecHeightModeIsExactly) throw null;
        super.o0(recycler, state, widthSpec, heightSpec);
    }

}
