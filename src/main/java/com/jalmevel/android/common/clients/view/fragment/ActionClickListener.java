/*
 * Handles clicks for two fragment screens, choosing the action from the option code fixed at
 * construction. Option 0 reads the three password fields of ChangePasswordFragment and hands their
 * text to its presenter. Option 1 builds a confirmation dialog on ProfileFragment whose positive
 * button runs ProfileDisconnectClickListener. Any other code does nothing.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Support action listener for fragments.
 */
final class ActionClickListener
    implements View.OnClickListener {
  /**
   * Option code. It also decides which fragment subclass the fragment field is cast to on click,
   * so a code paired with the wrong fragment type throws ClassCastException.
   */
  public final int mOpt;
  final Fragment fragment;

  public ActionClickListener(
      int opt, Fragment f) {
    this.mOpt = opt;
    this.fragment = f;
  }


  @Override
  public void onClick(final View v) {
    switch (mOpt) {
      case 0:
        ChangePasswordFragment f =
            (ChangePasswordFragment) fragment;
        f.presenter.onSubmit(
            f.oldPasswordInput.getText(),
            f.newPasswordInput.getText(),
            f.confirmPasswordInput.getText()
        );
        break;
      case 1:
        ProfileFragment profileFragment = (ProfileFragment) fragment;
        MaterialAlertDialogBuilder builder =
            new MaterialAlertDialogBuilder(
            profileFragment.getContext(),
            0);
        builder.setMessage(2131820659);
        builder.setPositiveButton
            (2131820941,
                new ProfileDisconnectClickListener(ActionClickListener.this));
        // A null listener leaves the negative button to close the dialog without further action.
        builder.setNegativeButton
            (2131820592, null);
        builder.create().show();
    }
  }
}
