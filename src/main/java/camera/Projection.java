/*
 * Thin wrapper that GoogleMap.getProjection builds around an IProjectionDelegate. It exposes only
 * the visible region and turns RemoteException into the unchecked RuntimeRemoteException.
 */
package camera;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

	private final IProjectionDelegate delegate;

	Projection(IProjectionDelegate delegate) {

			// There is no null check here, unlike CameraUpdate, so a null delegate shows up as a
			// NullPointerException inside getVisibleRegion.
			this.delegate = delegate;

	}

	public final VisibleRegion getVisibleRegion() {

		try {
			return this.delegate.getVisibleRegion();
		} catch (RemoteException e) {

			throw new RuntimeRemoteException(e);

		}

	}
}
