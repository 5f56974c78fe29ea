/*
 * Clickable FrameLayout that inflates a layout holding one label TextView and styles that label
 * from XML attributes. The attributes set the text, color, size, padding, bold style and an
 * optional start vector drawable. The background color goes on the label, not the frame. It is
 * recomputed on every enabled or pressed change from three state colors taken from the background
 * attribute, with the plain background color as fallback. The label must exist before the first
 * recomputation, because updateBackgroundColor writes to it.
 */
package com.jalmevel.android.common.view.custom;

import com.jalmevel.android.common.clients.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import compat.PermissionChecker;

public class MaterialButton extends FrameLayout {

    private TextView label;

    private int backgroundColor;

    private int pressedColor;

    private int enabledColor;

    private int disabledColor;

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
        // The drawable of one theme attribute becomes the frame's foreground. Each TypedArray is
        // recycled right after use because the platform pools them.
        TypedArray typedValue = context.obtainStyledAttributes(new int[]{2130969151});
        this.setForeground(typedValue.getDrawable(0));
        typedValue.recycle();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.material_button, 0, 0);

        // The same attribute, index 9, is read both as a state list and, below, as a single color.
        // A state color of 0 means "no override" in updateBackgroundColor, so fully transparent
        // cannot serve as a state color.
        ColorStateList background = array.getColorStateList(9);
        if (background != null) {
            pressedColor = background.getColorForState( new int[] {android.R.attr.state_pressed}, 0);
            enabledColor = background.getColorForState( new int[] {android.R.attr.state_enabled}, 0 );
            // A negated state id matches the disabled state.
            disabledColor = background.getColorForState( new int[] {-android.R.attr.state_enabled}, 0 );
        }

        // Get the background, text and padding attributes
        this.backgroundColor = array.getColor(9, 0);
        // If the attribute is absent, the text color comes from a color resource.
        int textColor = array.getColor(11, PermissionChecker.getColor(context, 2131099837));
        // A size of 0 means the attribute is absent, and the inflated label keeps its own text
        // size.
        float textSizeDimension = array.getDimensionPixelSize(
                12, 0);
        String text =
                array.getString(10);
        int paddingVerticalDimension =
                array.getDimensionPixelSize(22, 0);
        int paddingHorizontalDimension =
                array.getDimensionPixelSize(21, 0);
        boolean isBold = array.getBoolean(
                7, false);
        array.getBoolean(
                24, false);

        // Get drawableStart
        int drawableSrcId = array.getResourceId(20, 0);
        VectorDrawableCompat drawable =
                (drawableSrcId > 0) ? VectorDrawableCompat.create(this.getResources(), drawableSrcId, null) : null;

        Log.v("MaterialButton", "textColor: " + textColor + ", textSizeDimension: " + textSizeDimension + ", text: " + text + ", paddingVerticalDimension: " + paddingVerticalDimension + ", isBold: " + isBold);
        // De-allocate TypedArray
        array.recycle();

        // Inflating with this view as root attaches the layout to this frame and returns the
        // frame. The lookup below therefore searches the inflated children.
        final View view = View.inflate(context, 2131493004, this);
        this.label = (TextView) view.findViewById(2131296660);
        // Passing null for the other three sides clears any drawables set there by the layout.
        this.label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Set padding between drawableStart and text
        if (drawable != null) {
            // 10dp is converted to pixels and rounded up. At density 2.625 that gives 26.25,
            // rounded to 27px.
            this.label.setCompoundDrawablePadding(
                    (int) Math.ceil(this.getResources().getDisplayMetrics().density * 10.0f)
            );
        }

        // Set the text size, padding, style and color
        if (textSizeDimension != 0) {
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDimension);
        }
        // Padding is applied only when the vertical value is non-zero. A horizontal value alone is
        // ignored, and when applied the horizontal value goes on both sides.
        if (paddingVerticalDimension != 0) {
            this.label.setPadding(
                    paddingHorizontalDimension,
                    paddingVerticalDimension,
                    paddingHorizontalDimension,
                    paddingVerticalDimension
            );
        }
        this.label.setText(text);
        this.label.setTextColor(textColor);
        if (isBold) {
            this.label.setTypeface(null, Typeface.BOLD);
        }
        this.updateBackgroundColor();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.updateBackgroundColor();
    }

    @Override
    public final void setPressed(boolean pressed) {
        super.setPressed(pressed);
        this.updateBackgroundColor();
    }

    private void updateBackgroundColor() {
        int bgColor = this.backgroundColor;
        // Pressed outranks enabled, which outranks disabled. For a pressed, enabled button with no
        // pressed color, the enabled color wins. When no state color fits, the plain background
        // color is used.
        if (this.isPressed() && this.pressedColor != 0) {
            bgColor = this.pressedColor;
        } else if (this.isEnabled() && this.enabledColor != 0) {
            bgColor = this.enabledColor;
        } else if (!this.isEnabled() && this.disabledColor != 0) {
            bgColor = this.disabledColor;
        }
        this.label.setBackgroundColor(bgColor);
    }
}
