/*
 * Image view that reads a ColorStateList from an XML attribute. On every drawable state change it
 * applies the color matching the current state as a color filter.
 */
package com.jalmevel.android.common.view.custom;

import com.jalmevel.android.common.clients.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TintableImageView extends androidx.appcompat.widget.AppCompatImageView {

    private ColorStateList tint;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Load the styled attributes and set their properties
        TypedArray attributes =
                context.obtainStyledAttributes(attrs, R.styleable.colored_text_view, 0, 0);
        tint = attributes.getColorStateList(0);
        attributes.recycle();
    }

    @Override
    protected final void drawableStateChanged() {
        super.drawableStateChanged();
        // With no tint or a stateless one, no filter is ever set. Any call that arrives before the
        // constructor assigns tint also sees null and is skipped.
        if ((this.tint != null) && (this.tint.isStateful())) {
            // If no state matches, the fallback 0 is transparent, and under the default SRC_ATOP
            // filter mode the image looks unchanged.
            int color = this.tint.getColorForState(this.getDrawableState(), 0);
            this.setColorFilter(color);
        }
    }
}
