/*
 * Radio button that can be unchecked by tapping it again. It also tints its background with a
 * color from an XML attribute, falling back to a color resource. toggle() clears the whole
 * RadioGroup when the button is already checked inside one, and otherwise checks the button.
 */
package com.jalmevel.android.common.view.custom;

import com.jalmevel.android.common.clients.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import compat.PermissionChecker;

public class ToggleableRadioButton extends AppCompatRadioButton {

    private int tintColor;

    public ToggleableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Load the styled attributes and set their text property
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.colored_text_view, 0, 0);
        this.tintColor = attributes.getColor(0, PermissionChecker.getColor(context, 2131099926));
        attributes.recycle();

        Drawable background = this.getBackground();
        if (background != null) {
            // The filter is applied to the background drawable returned by the view, without
            // wrapping or mutating it first.
            background.setColorFilter(this.tintColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public final void toggle() {
        // A checked button outside a RadioGroup stays checked when toggled.
        if (this.isChecked()) {
            // clearCheck() unchecks every button in the group, and the group's listener receives
            // -1 as the checked id.
            if (this.getParent() instanceof RadioGroup) {
                ((RadioGroup) this.getParent()).clearCheck();
            }
        } else {
            this.setChecked(true);
        }
    }
}
