/*
 * Shares one click handler between two screens: action 0 submits the standard login, and any other
 * value opens the Facebook login from registration; target must match the chosen branch or the
 * cast throws ClassCastException.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

import app.ui.ToolbarBaseActivity;

final class SubmitClickListener implements View.OnClickListener
{
  public final int action;
  final ToolbarBaseActivity target;

  public SubmitClickListener(final ToolbarBaseActivity target, final int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void onClick(final View v) {
    switch (action) {
      case 0:
        LoginStandardActivity.submitLogin((LoginStandardActivity) target);
      break;
      default:
        RegisterActivity.openFacebookLogin((RegisterActivity) target);
      break;
    }
  }
}
