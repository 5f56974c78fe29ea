/*
 * Compound button that applies a default four-state button tint on attach when a styled attribute
 * enables tinting and no button tint is already set. The constructor reads the enable flag once.
 * onAttachedToWindow builds a ColorStateList from three colors resolved through AndroidUtils,
 * caches it in mTintList, and reuses it on later attaches.
 */
package app.widget2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import util.AndroidUtils;

import theme.PinChangeController;

import res.ParcelReader;

public final class TintedCheckBox extends AppCompatRadioButton {

    /**
     * ColorStateList picks the first row that matches the view's state. The colors array in
     * onAttachedToWindow must follow this row order: enabled and checked, enabled and unchecked,
     * disabled and checked, disabled and unchecked.
     */
    private static final int[][] STATE_LIST = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    /**
     * Read from index 0 of the styled attributes with a default of false. Nothing is tinted unless
     * it is true.
     */
    private boolean tintEnabled;
    /**
     * Null until the first attach that needs it, then reused.
     */
    private ColorStateList mTintList;

    public TintedCheckBox(Context context, AttributeSet attributeSet) {
        super(PinChangeController.wrapContext(context, attributeSet, 2130969135, 2131886748), attributeSet, 2130969135);
        TypedArray typedArray = PinChangeController.obtainStyledAttributes(getContext(), attributeSet, ParcelReader.TINTED_CHECK_BOX_ATTRS, 2130969135, 2131886748);
        this.tintEnabled = typedArray.getBoolean(0, false);
        // Recycled right after the single read, since only the boolean is kept.
        typedArray.recycle();
    }

    // Applies the default tint list when tinting is enabled and no button tint has been set.
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.tintEnabled) {
            // API 21 and up read the platform button tint; older releases read the support button tint.
            ColorStateList buttonTintList = Build.VERSION.SDK_INT >= 21 ? getButtonTintList() : getSupportButtonTintList();
            // A tint already set in XML or code takes precedence; the default is applied only when
            // none exists.
            if (buttonTintList == null) {
                this.tintEnabled = true;
                if (this.mTintList == null) {
                    int activeColor = AndroidUtils.resolveResourceName(this, 2130968749);
                    int inactiveColor = AndroidUtils.resolveResourceName(this, 2130968758);
                    int baseColor = AndroidUtils.resolveResourceName(this, 2130968766);
                    // The enabled and checked state uses the active color at factor 1.00. The
                    // enabled and unchecked state uses the inactive color at 0.54, and both
                    // disabled states use it at 0.38. Each color is passed to blendAlpha along
                    // with the base color.
                    int[] colors = {AndroidUtils.blendAlpha(1.00f, baseColor, activeColor), AndroidUtils.blendAlpha(0.54f, baseColor, inactiveColor), AndroidUtils.blendAlpha(0.38f, baseColor, inactiveColor), AndroidUtils.blendAlpha(0.38f, baseColor, inactiveColor)};
                    this.mTintList = new ColorStateList(STATE_LIST, colors);
                }
                CompoundButtonCompat.setButtonTintList(this, this.mTintList);
            }
        }
    }
}
