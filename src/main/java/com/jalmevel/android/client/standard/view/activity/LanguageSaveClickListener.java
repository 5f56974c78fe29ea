/*
 * On a tap, takes the spinner's selected position, reads the Language at that position from the
 * adapter and hands it to the presenter's setCategory.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.language.Language;

/**
 * Saves the language picked in the spinner through the activity's presenter.
 */
final class LanguageSaveClickListener implements View.OnClickListener {
    final ChangeLanguageActivity activity;
    /**
     * Must be the adapter backing the spinner; otherwise the selected position picks a row from a
     * different list.
     */
    final ArrayAdapter adapter;
    final Spinner spinner;

    LanguageSaveClickListener(final ChangeLanguageActivity activity, final ArrayAdapter adapter, final Spinner spinner) {
        this.activity = activity;
        this.adapter = adapter;
        this.spinner = spinner;
    }

    @Override
    public final void onClick(final View view) {
        // The adapter holds the presenter's languages, so the selected row is one of them.
        final Language language = (Language) adapter.getItem(spinner.getSelectedItemPosition());
        activity.presenter.setCategory(language);
    }
}
