/*
 * Wraps the settings delegate that GoogleMap.getUiSettings fetches and caches. zoomIn and zoomOut
 * each make one delegate call and rethrow RemoteException unchecked.
 */
package camera;

import android.os.RemoteException;

import app.rpc.e;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class UiSettings {

	private final e delegate;

	UiSettings(e delegate) {
		this.delegate = delegate;

	}
	public final void  zoomIn( ) {
		try {
			delegate.l0();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}

	}
	public final void  zoomOut ( ) {
		try {
			delegate.A0();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}

	}
}
