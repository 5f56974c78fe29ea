/*
 * A check box built on a context wrapped with a Material theme overlay, which reads two
 * MaterialCheckBox attributes: an explicit button tint, applied at once, and a flag. When the flag
 * is set, attaching to a window checks whether any button tint exists. If none does, the view
 * builds a four-state tint list from three theme colors, caches it, and applies it.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class TintedCheckBox extends AppCompatCheckBox {
    private boolean tintEnabled;
    private ColorStateList tintList;
    /**
     * Rows pair with colors[0..3] by index: enabled checked, enabled unchecked, disabled checked,
     * disabled unchecked. A negative id means that state must be absent.
     */
    private static final int[][] stateTints = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, 
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, 
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public TintedCheckBox(Context context, AttributeSet attrs) {
        // The overlay is applied inside the super call so that the view is built on the themed
        // context. The same default style attribute and style are passed to obtainStyledAttributes
        // below.
        super(MaterialThemeOverlay.wrap(context, attrs, 2130968704, 2131886747), attrs, 2130968704);
        Context themedContext = getContext();
        TypedArray obtainStyledAttributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, com.google.android.material.R.styleable.MaterialCheckBox, 2130968704, 2131886747);
        // Index 0 is applied as the button tint only when present, which then makes
        // onAttachedToWindow skip its own tint.
        if (obtainStyledAttributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, obtainStyledAttributes, 0));
        }
        // Index 1 enables the theme tint, and defaults to false when the attribute is absent.
        this.tintEnabled = obtainStyledAttributes.getBoolean(1, false);
        obtainStyledAttributes.recycle();
    }

    // Applies the theme-derived tint only when no button tint has been set yet.
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.tintEnabled) {
            boolean noTintSet = true;
            // Before API 21 the tint is read through getSupportButtonTintList() instead of the platform getter.
            if ((Build.VERSION.SDK_INT >= 21 ? getButtonTintList() : getSupportButtonTintList()) != null) {
                noTintSet = false;
            }
            if (noTintSet) {
                this.tintEnabled = true;
                // The list is built at most once per view and reused on later attaches.
                if (this.tintList == null) {
                    int[][] states = stateTints;
                    int accentColor = MaterialColors.getColor(this, 2130968749);
                    int backgroundColor = MaterialColors.getColor(this, 2130968766);
                    int foregroundColor = MaterialColors.getColor(this, 2130968758);
                    int[] colors = new int[states.length];
                    // MaterialColors.layer draws the second color over backgroundColor at the
                    // given alpha: 1.0 puts accentColor fully on top, while 0.54 and 0.38 blend
                    // foregroundColor at 54% and 38%.
                    colors[0] = MaterialColors.layer(backgroundColor, accentColor, 1.0f);
                    colors[1] = MaterialColors.layer(backgroundColor, foregroundColor, 0.54f);
                    colors[2] = MaterialColors.layer(backgroundColor, foregroundColor, 0.38f);
                    colors[3] = MaterialColors.layer(backgroundColor, foregroundColor, 0.38f);
                    this.tintList = new ColorStateList(states, colors);
                }
                CompoundButtonCompat.setButtonTintList(this, this.tintList);
            }
        }
    }
}
