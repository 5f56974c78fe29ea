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
import views.ScanCardView;

/**
 * Card scanner fragment.
 */
public class ScanCardFragment extends Fragment
    implements ScanCardView {

  private CardScanPresenter scanner;

  @Override
  public void V(Bundle savedInstanceState) {
    super.V(savedInstanceState);
  }

  @Override
  public View Z(
      final LayoutInflater layoutInflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {

    View rootView =
        layoutInflater.inflate(2131492978,
            container, false);

    rootView.findViewById(2131296902)
        .setOnClickListener(
            new FinishActivityClickListener(this));

    return rootView;
  }

  @Override
  public void l0(View view) {
    try {
      // The scanner view is looked up through P(), the fragment's root view, so this can only run
      // after Z has returned it.
      BarcodeScannerView scannerView =
          (BarcodeScannerView) P().findViewById(
              2131296901);

      scanner = new CardScanPresenter(this, y(), scannerView);
    } catch (Exception e) {
      e.printStackTrace();
      s().finish();
    }
  }

  @Override
  public void Y(Bundle savedInstanceState) {
    super.Y(savedInstanceState);
  }

  @Override
  public void a0() {
    // The scanner starts before the super call and is stopped in f0 after it. Keep this pairing
    // symmetric if the order is changed.
    scanner.onStart();
    super.a0();
  }

  @Override
  public void h0() {
    super.h0();
    scanner.onResume();
  }

  @Override
  public void f0() {
    super.f0();
    scanner.onStop();
  }

  @Override
  public void g0(
      int requestCode,
      String[] permissions,
      int[] grantResults) {
    scanner.onRequestPermissionsResult(requestCode,
        permissions, grantResults);
  }

  @Override
  public void W(
      int requestCode, int resultCode, Intent data) {
    scanner.onActivityResult(requestCode,
        resultCode, data);
  }

  @Override
  public void showMessage(int resId) {
    if (y() != null)
      Toast.makeText(y(),
          resId,
          Toast.LENGTH_LONG).show();
  }

  /**
   * This behaves the same as showMessage; both do nothing once the fragment is detached.
   */
  public void showToast(int resId) {
    if (y() != null)
      Toast.makeText(y(),
          resId,
          Toast.LENGTH_LONG).show();
  }
}
