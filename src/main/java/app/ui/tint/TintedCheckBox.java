package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.z_2;

import color.Colors;

import resources.ThemeResources;

import styles.Styleables;

import theme.ThemeUtils;

/**
 * Check box that, when enabled by a styled attribute, applies a theme-derived button tint on
 * attach.
 */
public final class TintedCheckBox extends z_2 {
    private boolean tintEnabled;
    private ColorStateList tintList;
    /**
     * Row order must match the colors array built in onAttachedToWindow: enabled checked, enabled
     * unchecked, disabled checked, disabled unchecked.
     */
    private static final int[][] stateTints = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, 
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, 
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public TintedCheckBox(Context context, AttributeSet attrs) {
        // The same default attribute and style are passed to the context wrapper and to
        // obtainAttributes so both resolve against one theme.
        super(ThemeUtils.wrapContext(context, attrs, 2130968704, 2131886747), attrs, 2130968704);
        Context themedContext = getContext();
        TypedArray obtainStyledAttributes = ThemeUtils.obtainAttributes(themedContext, attrs, Styleables.CHECK_BOX, 2130968704, 2131886747);
        // Index 0 holds an explicit tint; only set when the attribute is present so the default is
        // kept otherwise.
        if (obtainStyledAttributes.hasValue(0)) {
            com.google.android.gms.common.api.internal.a_2.o(this, ThemeResources.getColorStateList(themedContext, obtainStyledAttributes, 0));
        }
        this.tintEnabled = obtainStyledAttributes.getBoolean(1, false);
        // The TypedArray must be recycled after the last read; no index may be read after this.
        obtainStyledAttributes.recycle();
    }

    // Applies the theme-derived tint only when no button tint has been set yet.
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.tintEnabled) {
            boolean noTintSet = true;
            // Before API 21 the tint is read through c() instead of the platform getter.
            if ((Build.VERSION.SDK_INT >= 21 ? getButtonTintList() : c()) != null) {
                noTintSet = false;
            }
            if (noTintSet) {
                this.tintEnabled = true;
                // The list is built once and reused on later attaches, so theme changes after the
                // first attach are not picked up.
                if (this.tintList == null) {
                    int[][] states = stateTints;
                    int accentColor = Colors.getThemeColor(this, 2130968749);
                    int backgroundColor = Colors.getThemeColor(this, 2130968766);
                    int foregroundColor = Colors.getThemeColor(this, 2130968758);
                    int[] colors = new int[states.length];
                    // Full accent for enabled checked; unchecked uses the foreground at 54% and
                    // both disabled states at 38% over the background.
                    colors[0] = Colors.blend(1.0f, backgroundColor, accentColor);
                    colors[1] = Colors.blend(0.54f, backgroundColor, foregroundColor);
                    colors[2] = Colors.blend(0.38f, backgroundColor, foregroundColor);
                    colors[3] = Colors.blend(0.38f, backgroundColor, foregroundColor);
                    this.tintList = new ColorStateList(states, colors);
                }
                com.google.android.gms.common.api.internal.a_2.o(this, this.tintList);
            }
        }
    }
}
