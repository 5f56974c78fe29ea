/*
 * Text view that tints all four compound drawables. It reads a tint list and a fallback color from
 * one attribute. Each side's drawable comes from its own attribute resource id, or else from what
 * the base class already set from XML. Left and right are swapped for right-to-left layouts. All
 * four sides are then set again through tintDrawable, so every drawable shown is tinted.
 */
package com.jalmevel.android.common.view.custom;

import androidx.core.graphics.drawable.DrawableCompat;

import com.jalmevel.android.common.clients.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.AppCompatTextView;

import compat.PermissionChecker;

public class TintableTextView extends AppCompatTextView {

    private ColorStateList tint;
    private int defaultColor;

    public TintableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                attributeSet, R.styleable.TintableTextView, 0, 0
        );
        // Index 3 is read twice. tint is null only when the attribute is unset, and then
        // defaultColor holds the fallback color resource, which is the only case where
        // tintDrawable uses it.
        this.tint = styledAttributes.getColorStateList(3);
        this.defaultColor = styledAttributes.getColor(3, PermissionChecker.getColor(context, 2131099926));
        // The attribute indices map left to 2, top to 4, right to 1 and bottom to 0. A value of 0
        // means unset, so the existing drawable for that side is kept.
        final int drawableLeft = styledAttributes.getResourceId(2, 0);
        final int drawableTop = styledAttributes.getResourceId(4, 0);
        final int drawableRight = styledAttributes.getResourceId(1, 0);
        final int drawableBottom = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();

        // getCompoundDrawables() returns left, top, right and bottom. These hold what the base
        // constructor loaded from the standard drawable attributes.
        Drawable leftOfCompoundDrawable = this.getCompoundDrawables()[0];
        Drawable topOfCompoundDrawable = this.getCompoundDrawables()[1];
        Drawable rightOfCompoundDrawable = this.getCompoundDrawables()[2];
        Drawable bottomOfCompoundDrawable = this.getCompoundDrawables()[3];

        AppCompatDrawableManager drawableManager = AppCompatDrawableManager.get();
        final Drawable leftDrawable = drawableLeft != 0 ? drawableManager.getDrawable(
                this.getContext(), drawableLeft) : leftOfCompoundDrawable;
        final Drawable topDrawable = drawableTop != 0 ? drawableManager.getDrawable(
                this.getContext(), drawableTop) : topOfCompoundDrawable;
        final Drawable rightDrawable = drawableRight != 0 ? drawableManager.getDrawable(
                this.getContext(), drawableRight) : rightOfCompoundDrawable;
        final Drawable bottomDrawable = drawableBottom != 0 ? drawableManager.getDrawable(
                this.getContext(), drawableBottom) : bottomOfCompoundDrawable;

        // The direction is taken from the resource configuration, not the view's resolved layout
        // direction. In RTL an icon given for the left side is shown on the right.
        final boolean rtl = (context.getResources().getConfiguration().getLayoutDirection() ==
                View.LAYOUT_DIRECTION_RTL);
        final Drawable compoundDrawableLeft = rtl ? rightDrawable : leftDrawable;
        final Drawable compoundDrawableRight = rtl ? leftDrawable : rightDrawable;

        // These positions are absolute left and right, which is why the swap above is done by
        // hand. Intrinsic bounds size each drawable to its own dimensions.
        this.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(compoundDrawableLeft),
                tintDrawable(topDrawable), tintDrawable(compoundDrawableRight),
                tintDrawable(bottomDrawable));
    }

    /**
     * Wraps and mutates the drawable so the tint does not write back into the shared resource; null passes
     * through.
     */
    private Drawable tintDrawable(Drawable drawable) {
        if (drawable != null) {
            // The caller receives the wrapper, not the original drawable.
            drawable = DrawableCompat.wrap(drawable).mutate();
            // A tint list follows the view's states, while the single color stays fixed.
            if (this.tint != null) {
                DrawableCompat.setTintList(drawable, this.tint);
            } else {
                DrawableCompat.setTint(drawable, this.defaultColor);
            }
            // SRC_ATOP paints the tint only where the drawable is opaque, keeping the icon's
            // shape.
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }
}
