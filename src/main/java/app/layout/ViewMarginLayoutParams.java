package app.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Extension of {@link ViewGroup.MarginLayoutParams} that allows for default parameters.
 */
public final class ViewMarginLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Constructs an instance with the given context and attribute set.
     *
     * @param context the {@link Context}
     * @param attributes the {@link AttributeSet}
     */
    public ViewMarginLayoutParams(final Context context, final AttributeSet attributes) {
        // Width, height and margins are read from the XML attributes.
        super(context, attributes);
    }

    /**
     * Constructs an instance with the given layout params.
     *
     * @param source the {@link LayoutParams} instance
     */
    public ViewMarginLayoutParams(final ViewGroup.LayoutParams source) {
        // Only width and height are taken from the source; the margins start at zero.
        super(source);
    }

    /**
     * Constructs an instance using default params.
     */
    public ViewMarginLayoutParams() {
        // Both dimensions default to wrap content, with zero margins.
        super(WRAP_CONTENT, WRAP_CONTENT);
    }
}
