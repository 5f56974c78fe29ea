/*
 * Hosts a barcode scanner view and drives it through a CardScanPresenter. The presenter is built
 * in onViewCreated from the inflated scanner view and then follows the fragment's lifecycle: it
 * resumes in onResume, stops in onPause and onDestroy, and receives permission and activity
 * results. It reports back through showMessage.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.barcode.camera.BarcodeScannerView;
import app.account.CardScanPresenter;
import app.view.ScanCardView;

/**
 * Card scanner fragment.
 */
public class ScanCardFragment extends Fragment
    implements ScanCardView {

  /**
   * Null until onViewCreated succeeds, which is why the lifecycle methods test it before use.
   */
  private CardScanPresenter scanner;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(
      final LayoutInflater layoutInflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {

    View rootView =
        layoutInflater.inflate(2131492978,
            container, false);

    // Click handling for this view is handed to FinishActivityClickListener with this fragment.
    rootView.findViewById(2131296902)
        .setOnClickListener(
            new FinishActivityClickListener(this));

    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    try {
      // The scanner view is looked up through getView(), the fragment's root view, so this can only
      // run after onCreateView has returned it.
      BarcodeScannerView scannerView =
          (BarcodeScannerView) getView().findViewById(
              2131296901);

      scanner = new CardScanPresenter(this, getContext(), scannerView);
    } catch (Exception e) {
      e.printStackTrace();
      // If the presenter cannot be built, the hosting activity is finished.
      getActivity().finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    // The scanner is stopped before the super call here and after it in onPause. Keep this
    // pairing symmetric if the order is changed.
    if (scanner != null) scanner.onStop();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarts the scanner each time the fragment returns to the foreground, pairing with the stop
    // in onPause.
    if (scanner != null) scanner.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (scanner != null) scanner.onStop();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {
    // Permission results are passed to the presenter unchanged.
    scanner.onRequestPermissionsResult(requestCode,
        permissions, grantResults);
  }

  @Override
  public void onActivityResult(
      int requestCode, int resultCode, Intent data) {
    scanner.onActivityResult(requestCode,
        resultCode, data);
  }

  @Override
  public void showMessage(int resId) {
    if (getContext() != null)
      Toast.makeText(getContext(),
          resId,
          Toast.LENGTH_LONG).show();
  }

  /**
   * Behaves the same as showMessage: a long toast, skipped when there is no context.
   */
  public void showToast(int resId) {
    if (getContext() != null)
      Toast.makeText(getContext(),
          resId,
          Toast.LENGTH_LONG).show();
  }
}
