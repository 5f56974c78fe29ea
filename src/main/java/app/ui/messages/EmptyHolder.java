/*
 * Supplies a placeholder row backed by a bare View set to GONE (8), so the row takes no space in
 * the list.
 */
package app.ui.messages;

import android.content.Context;
import android.view.View;

import ui.results.BaseViewHolder;

public final class EmptyHolder extends BaseViewHolder {
    public EmptyHolder(Context context) {
        this(new View(context));
    }

    private EmptyHolder(View view) {
        super(view);
        view.setVisibility(8);
    }
}
