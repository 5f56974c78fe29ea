/*
 * A DividerItemDecoration fixed to vertical orientation, so callers only pass a context.
 */
package app.ui.decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Draws the theme's list divider below each row of a vertical list.
 */
public final class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(final Context context) {
        super(context, VERTICAL);
    }
}
