/*
 * Toolbar screen with a spinner filled from CategoriesPresenter.getCategories and preselected to
 * getCategory, plus a save control handled by LanguageSaveClickListener, which gets the adapter
 * and the spinner. Toolbar navigation follows presenter.isActive. The home button is shown unless
 * the intent extra disableHomeButtonInToolbar is true.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import contract.CategoriesView;
import app.flow.CategoriesPresenter;
import app.ui.ToolbarBaseActivity;

public class ChangeLanguageActivity extends ToolbarBaseActivity implements CategoriesView {

    CategoriesPresenter presenter;
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492896);

        // If the presenter can't be built, onCreate returns with only the content view set: there
        // is no toolbar, spinner adapter or save listener.
        try {
            this.presenter = new CategoriesPresenter(this, this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        boolean navigationButton = this.presenter.isActive();
        boolean homeButton = true;
        // Without the extra the home button stays on. With it the value is inverted: an extra of
        // true gives homeButton false, and false gives true.
        if (this.getIntent().getExtras() != null &&
                this.getIntent().getExtras().
                        containsKey("disableHomeButtonInToolbar")) {
            homeButton =
                    this.getIntent().getExtras().getBoolean("disableHomeButtonInToolbar");
            homeButton = !homeButton;
        }
        this.configureToolbar(navigationButton, true, homeButton);

        Spinner spinner = (Spinner) this.findViewById(2131296450);
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(
                this.getApplicationContext(), 2131493061, this.presenter.getCategories());

        arrayAdapter.setDropDownViewResource(2131493060);
        spinner.setAdapter(arrayAdapter);
        // getPosition looks up the presenter's current category in the adapter so that the spinner
        // opens on it.
        spinner.setSelection(arrayAdapter.getPosition(this.presenter.getCategory()));
        LanguageSaveClickListener listener = new LanguageSaveClickListener(this,
                arrayAdapter, spinner);

        this.findViewById(2131296449).setOnClickListener(listener);
    }


}
