/*
 * Starts a wishlist search with the activity's current search text when the keyboard's search
 * action fires; the event is consumed only then, and other actions return false.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class WishlistEditorActionListener implements TextView.OnEditorActionListener {
    final WishlistActivity activity;

    WishlistEditorActionListener(WishlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The search text is read when the action fires, not when the listener is created.
            activity.presenter.onSearchQuery(activity.getSearchText());
            handled = true;
        }
        return handled;
    }
}
