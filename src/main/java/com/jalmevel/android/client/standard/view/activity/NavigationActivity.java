/*
 * Email form screen driven by NavigationPresenter through the NavigationHost methods. The
 * presenter enables or disables the buttons, shows errors and toggles the form, hint, error and
 * loading views. onCreate looks up the views and attaches the text watcher and click listeners,
 * then builds the presenter from the intent extras. While the activity is resumed, the presenter's
 * receiver is registered. Each resume also asks Firebase Dynamic Links whether the launching
 * intent carries a link. Neither instance state nor persistent state is saved.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import app.flow.NavigationPresenter;
import app.screen.NavigationHost;
import app.ui.ToolbarBaseActivity;

public class NavigationActivity extends ToolbarBaseActivity implements NavigationHost {
    public static final int NONE = 0;
    private View formView;
    private View secondaryButton;
    private View primaryButton;
    EditText emailInput;
    TextInputLayout emailLayout;
    private View loadingView;
    private View hintView;
    private View errorView;
    NavigationPresenter presenter;

    @Override
    public final void setLoading(boolean loading) {
        // This shows or hides the support action bar, not loadingView. The loading view is toggled
        // separately by setLoadingVisible.
        if (loading) {
            this.getSupportActionBar().show();
        } else {
            this.getSupportActionBar().hide();
        }
    }

    @Override
    public final void showMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void startFlow() {
        // startFlow and stopFlow only show and hide the presenter's push indicator.
        this.presenter.showPushIndicator();
    }

    @Override
    public final void stopFlow() {
        this.presenter.hidePushIndicator();
    }

    @Override
    public final void showToolbar() {
        this.configureToolbar(true, true, false);
    }

    @Override
    public final void onDone() {
        this.configureDefaultToolbar();
    }

    public final void clearEmail() {
        // Setting the text also notifies the NavigationSearchWatcher attached in onCreate, just as
        // typing would.
        this.emailInput.setText("");
    }

    public final void setSecondaryEnabled(boolean enabled) {
        this.secondaryButton.setEnabled(enabled);
    }

    public final void setPrimaryEnabled(boolean enabled) {
        this.primaryButton.setEnabled(enabled);
    }

    public final Editable getEmail() {
        // This returns the field's own Editable, which keeps changing as the user types.
        return this.emailInput.getText();
    }

    public final void setEmailError(int messageId) {
        this.emailLayout.setError(this.getString(messageId));
    }

    /**
     * The email field and hint show together while the error view takes the opposite state. The
     * primary button stays shown: it opens the field and, once open, sends the typed address.
     */
    public final void setHintsVisible(boolean visible) {
        this.emailLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.hintView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.errorView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    public final void setFormVisible(boolean visible) {
        // GONE takes the form out of the layout, whereas setHintsVisible uses INVISIBLE and keeps
        // the space.
        this.formView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492910);
        this.formView = this.findViewById(2131296718);
        this.loadingView = this.findViewById(2131296739);
        this.errorView = this.findViewById(2131296738);
        this.emailLayout = (TextInputLayout)this.findViewById(2131296734);
        // The error slot is enabled once here so that later setEmailError calls display their text
        // under the field.
        this.emailLayout.setErrorEnabled(true);
        this.emailInput = (EditText)this.findViewById(2131296733);
        // The watcher and the click listeners are attached before the presenter exists, so they
        // must not fire before onCreate ends.
        this.emailInput.addTextChangedListener(new NavigationSearchWatcher(this));
        this.findViewById(2131296737).setOnClickListener(new NavigationClickListener(this));
        this.primaryButton = this.findViewById(2131296743);
        this.primaryButton.setOnClickListener(new ActivityClickListener(this, 0));
        this.secondaryButton = this.findViewById(2131296731);
        this.secondaryButton.setOnClickListener(new LoginOrReloadClickListener(this, 1));
        this.hintView = this.findViewById(2131296732);
        this.hintView.setOnClickListener(new LoginClickListener(this, 1));

        // On failure the presenter stays null and the activity finishes, so onPause and onResume
        // never run.
        try {
            // The presenter receives the intent extras, which are null when the activity was
            // started without any.
            this.presenter = new NavigationPresenter(this, this.getApplicationContext(), this.getIntent().getExtras());
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }

    // Instance state is not saved.
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected final void onPause() {
        // The receiver is unregistered before super.onPause, mirroring onResume, which registers
        // it after super.onResume.
        this.presenter.unregisterReceiver();
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        this.presenter.registerReceiver();
        // This lookup runs again on every resume, not only at launch. Both listeners are bound to
        // this activity, so the Tasks API drops them when the activity stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(this.getIntent()).addOnSuccessListener(this, new DynamicLinkSuccessListener(this)).addOnFailureListener(this, new DynamicLinkFailureListener());
    }

    public final void setLoadingVisible(boolean visible) {
        // INVISIBLE keeps the loading view's space in the layout.
        this.loadingView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // Persistent state is not saved either.
    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
}
