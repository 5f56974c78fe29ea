/*
 * Turns the search field's right-hand drawable into a button. The listener is attached to the
 * EditText and hit-tests each finger lift against the drawable's width and the field's right
 * padding. A hit either closes the search or asks the presenter to show progress, depending on
 * whether the field holds text.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.text.TextUtils;
import app.util.CollectionUtils;

/**
 * Handles the button drawn at the right end of the search field: with text in the field it clears
 * the search and reloads the venues, with an empty field it closes the search.
 */
final class VenuesSearchTouchListener implements View.OnTouchListener {
    final VenuesActivity activity;

    VenuesSearchTouchListener(final VenuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final EditText editText = (EditText) v;
        // getCompoundDrawables returns the drawables in left, top, right, bottom order, so index 2
        // is the right-hand one.
        final Drawable button = editText.getCompoundDrawables()[2];
        // Only a finger lift inside the right drawable's area counts; other touches return false
        // so normal editing continues.
        if (button == null || event.getAction() != MotionEvent.ACTION_UP
                || event.getRawX() < editText.getRight() - button.getBounds().width() - editText.getPaddingRight()) {
            // For example, with a right edge of 1000, a 48 px drawable and 16 px right padding,
            // the limit is 936, so a lift at x 930 is left to the field.
            return false;
        }
        if (CollectionUtils.isEmpty(TextUtils.getText(editText))) {
            activity.closeSearch();
        } else {
            // Clears the field and loads the unfiltered list again.
            activity.presenter.showProgress();
        }
        return true;
    }
}
