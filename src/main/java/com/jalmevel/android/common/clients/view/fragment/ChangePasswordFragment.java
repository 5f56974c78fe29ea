/*
 * Password change form with three text inputs, a submit button and a progress bar, driven by a
 * ChangePasswordPresenter through the ChangePasswordView methods. onCreateView inflates the form
 * and sends submit clicks to ActionClickListener with code 0. The presenter is built later, in
 * onActivityCreated, so it exists only once the views do. Results come back through per-field
 * error setters, submit enabling and progress visibility.
 */
package com.jalmevel.android.common.clients.view.fragment;

import com.jalmevel.android.common.clients.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import java.text.MessageFormat;

import app.account.ChangePasswordPresenter;
import app.view.ChangePasswordView;

public class ChangePasswordFragment extends Fragment implements ChangePasswordView {
    TextInputEditText oldPasswordInput;
    TextInputEditText newPasswordInput;
    TextInputEditText confirmPasswordInput;
    ChangePasswordPresenter presenter;
    private View submitButton;
    private ProgressBar progressBar;
    private FrameLayout rootView;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A failure is only printed; presenter stays null and the form stays on screen.
        try {
            presenter = new ChangePasswordPresenter(this, getActivity());
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root to be a FrameLayout.
        rootView = (FrameLayout) inflater.inflate(R.layout.change_password_fragment, container, false);
        oldPasswordInput = rootView.findViewById(R.id.oldPasswordInput);
        newPasswordInput = rootView.findViewById(R.id.newPasswordInput);
        confirmPasswordInput = rootView.findViewById(R.id.confirmPasswordInput);
        progressBar = rootView.findViewById(R.id.progressBar);
        submitButton = rootView.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new ActionClickListener(0, this));
        return rootView;
    }

    @Override
    public final void showMessage(final int resId) {
        // Uses the activity as the toast context, so the fragment must be attached.
        Toast toast = Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG);
        toast.show();
    }

    public final void disableSubmit() {
        submitButton.setEnabled(false);
    }

    public final void enableSubmit() {
        submitButton.setEnabled(true);
    }

    public final void showConfirmPasswordError(final int id) {
        // Error texts come from string resources through getString().
        confirmPasswordInput.setError(getString(id));
    }

    public final void showNewPasswordError(final int id) {
        newPasswordInput.setError(getString(id));
    }

    /**
     * Unlike the other two error setters, this one always uses the same message.
     */
    public final void showOldPasswordError() {
        oldPasswordInput.setError(getString(R.string.invalid_old_password));
    }

    public final void hideProgress() {
        // INVISIBLE rather than GONE, so the bar keeps its space and the form does not shift.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void showNewPasswordFormatError(final Object... messageArgs) {
        String messageFormat = getString(R.string.invalid_password_format);
        // MessageFormat fills {0}, {1}, … from messageArgs, e.g. a pattern "at least {0}
        // characters" with 8 gives "at least 8 characters"; single quotes in the resource act as
        // MessageFormat escapes.
        newPasswordInput.setError(MessageFormat.format(messageFormat, messageArgs));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
