/*
 * Click listener that opens the scan dialog of the ProfileFragment it was created with.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener {
  final ProfileFragment fragment;

  ProfileClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.showScanDialog();
  }
}
