/*
 * Handles clicks for two fragment screens, chosen by an option code. Code 0 hides one view of
 * CashbackTotalsFragment and asks its presenter to reload. Every other code opens a
 * DatePickerFragment for ProfileFragment, with the profile fragment as its listener and, in its
 * arguments, a birth date to start from. The date held by the fragment is preferred over the
 * presenter's.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Date;

import dialogs.DatePickerFragment;

/**
 * On click action handler for fragment views.
 */
final class FragmentClickListener
    implements View.OnClickListener {
  public final int mOpt;
  final Fragment fragment;

  public FragmentClickListener(
      int opt, Fragment fragment) {
    this.mOpt = opt;
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    switch (mOpt) {
      case 0:
        CashbackTotalsFragment f = (CashbackTotalsFragment) fragment;
        f.getView()
            .findViewById(2131296523)
            .setVisibility(View.GONE);

        f.presenter.reload();
        break;
      default:
        DatePickerFragment birthDatePicker
            = new DatePickerFragment();
        ProfileFragment profileFragment = (ProfileFragment) fragment;
        birthDatePicker.setListener(profileFragment);

        Bundle arguments =
            new Bundle();
        Date birhtDate;
        // Example: if the fragment has no date yet but the presenter does, the presenter's date is
        // used. If neither has one, the bundle stays empty and no dateTime key is set.
        if (profileFragment.getBirthdate() != null) {
          birhtDate = profileFragment.getBirthdate();
        } else {
          birhtDate =
              profileFragment.presenter.getBirthdate();
        }
        if (birhtDate != null) {
          // Stored as epoch milliseconds under the dateTime key.
          arguments.putLong("dateTime",
              birhtDate.getTime());
        }

        birthDatePicker.setArguments(arguments);
        birthDatePicker.show(
            fragment.getActivity().getSupportFragmentManager(),
            "BirthdatePicker");
    }
  }
}
