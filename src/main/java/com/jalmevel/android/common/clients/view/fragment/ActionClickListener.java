package com.jalmevel.android.common.clients.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Support action listener for fragments.
 */
final class ActionClickListener
    implements View.OnClickListener {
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
        f.presenter.changePassword(
            f.currentPasswordInput.getText(),
            f.newPasswordInput.getText(),
            f.confirmPasswordInput.getText()
        );
        break;
      case 1:
        ProfileFragment profileFragment = (ProfileFragment) fragment;
        // Builds the disconnect confirmation dialog. The negative button has no listener and only
        // closes the dialog.
        t2.b_2 builder =
            new t2.b_2(
            profileFragment.y(),
            0);
        builder.g(2131820659);
        builder.n
            (2131820941,
                new ProfileDisconnectClickListener(ActionClickListener.this));
        builder.i
            (2131820592, null);
        builder.a().show();
    }
  }
}
