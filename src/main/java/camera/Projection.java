package camera;

import android.os.RemoteException;

import app.rpc.d_2;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Wraps the projection delegate; only the visible region is exposed here.
 */
public final class Projection {

	private final d_2 delegate;

	Projection(d_2 delegate) {

			this.delegate = delegate;

	}

	/**
	 * Each call queries the delegate again; the result is not cached.
	 */
	public final c2.r_2 getVisibleRegion() {

		try {
			return this.delegate.i0();
		} catch (RemoteException e) {

			throw new RuntimeRemoteException(e);

		}

	}
}
