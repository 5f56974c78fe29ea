/*
 * Click listener that opens ScanVisitQrCodeActivity through NavigationFragment.startActivity;
 * NavigationFragment attaches it only when the profile enables the scan button.
 */
package app.ui2;

import android.view.View;

import com.jalmevel.android.client.standard.view.activity.ScanVisitQrCodeActivity;

/**
 * Opens the QR code scanner activity.
 */
final class ScanQrClickListener implements View.OnClickListener {
	final NavigationFragment navigation;

	ScanQrClickListener(final NavigationFragment navigation) {
		this.navigation = navigation;
	}
	
	@Override
	public final void onClick(final View view) {
		NavigationFragment.startActivity(navigation, ScanVisitQrCodeActivity.class);
	}
}
