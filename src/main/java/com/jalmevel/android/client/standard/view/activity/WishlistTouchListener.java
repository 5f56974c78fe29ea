package com.jalmevel.android.client.standard.view.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.text.TextUtils;
import app.util.CollectionUtils;

/**
 * This TouchListener manages the actions of the unique button within the EditText of this UI. If
 * the EditText is empty, a click action shows the list, otherwise the click action
 * clears its content.
 */
final class WishlistTouchListener implements View.OnTouchListener {
    final WishlistActivity activity;

    WishlistTouchListener(final WishlistActivity activity) {
        this.activity = activity;
    }

    /**
     * The touched EditText, kept after the first touch.
     */
    private EditText editText;

    /**
     * The first touched view is kept and reused, so this listener must be attached to a single
     * EditText.
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (editText == null) {
            editText = (EditText) v;
        }

        // Only a finger lift inside the right drawable's area counts; other touches return false
        // so normal editing continues.
        boolean response = false;
        // Action to be performed on the click of the unique button of this UI (the right compound drawable)
        if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= (editText.getRight()
                - editText.getCompoundDrawables()[2].getBounds().width() - editText.getPaddingRight())) {

            // Empty field shows the list, non-empty field clears the text, so the same icon
            // toggles behaviour.
            if (CollectionUtils.isEmpty(TextUtils.getText(editText))) {
                // Text is empty.
                activity.showList();
            } else {
                activity.clearSearchText();
            }

            response = true;
        }

        return response;
    }
}
