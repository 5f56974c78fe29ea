/*
 * Public map facade over one delegate object. Each method forwards to a single delegate call and
 * converts RemoteException into the unchecked RuntimeRemoteException. Camera moves take a
 * CameraUpdate built by CameraUpdateFactory and pass on its wrapped remote object. Listener
 * setters wrap app-side listeners in this package's adapter classes; passing null sends null to
 * the delegate instead of an adapter. The UiSettings wrapper is created on first request and
 * reused after that.
 */
package camera;

import android.os.RemoteException;

import app.account.VenuesMapPresenter;

import com.google.android.gms.common.internal.v_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.HashMap;

public final class GoogleMap {
    /**
     * Filled lazily by getUiSettings; null means the settings have not been fetched yet.
     */
    private UiSettings uiSettings;
    private final b2.b_2 delegate;
    public GoogleMap(b2.b_2 delegate)
    {
      uiSettings = null;
      // created and never kept
      new HashMap<>();
        this.delegate = (b2.b_2)v_2.j(delegate);
    }

    public final c2.g_2 addMarker(c2.h options)
    {
        try {
            // When the delegate returns null, this method returns null rather than a wrapper, so
            // callers must check the returned marker.
            V1.b_2 b2Obj = delegate.Q(options);
            return b2Obj != null ? new c2.g_2( b2Obj) : null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final c2.j_2 addPolyline(c2.k_2 polylineProfile) {
        try {
            return new c2.j_2(delegate.K(polylineProfile));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }





    /**
     * cameraUpdate must not be null, or getRemote throws NullPointerException before any delegate
     * call.
     */
    public final void moveCamera(CameraUpdate cameraUpdate) {
        try {
            delegate.R(cameraUpdate.getRemote());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    public final void animateCameraWithCallback(CameraUpdate cameraUpdate, CameraCallback cancellableCallback)
    {
        try {
            // This local shadows the field, but both refer to the same delegate.
            b2.b_2 delegate = this.delegate;
            I1.c_2 objectWrapper =cameraUpdate.getRemote();
            // The adapter relays the delegate's two completion signals to the callback's onCancel
            // and onFinish.
            delegate.x0(objectWrapper, new MapLoadedAdapter(cancellableCallback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

    }
    public final CameraPosition getCameraPosition()
    {
        try
        {
            return delegate.U();
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final Projection getProjection()
    {
        try
        {
            // A new Projection wrapper is created on every call; unlike UiSettings, it is not
            // cached.
            return new Projection(delegate.M());
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final UiSettings getUiSettings()
    {
        try
        {
            // The delegate's settings object is fetched only once. If that first fetch throws, the
            // field stays null and the next call tries again.
            if (uiSettings == null)
            {
                uiSettings = new UiSettings(delegate.y());
            }
            return uiSettings;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final void animateCamera(CameraUpdate cameraUpdate)
    {
        try
        {
            delegate.h0(cameraUpdate.getRemote());
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final void setMinZoomPreference(float f)
    {
        try
        {
            // No range check is made here; the value goes straight to the delegate.
            delegate.r0(f);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final void setMaxZoomPreference(float f)
    {
        try
        {
            delegate.v0(f);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    @Deprecated
    public final void setOnCameraChangeListener(OnCameraChangeListener onCameraChangeListener) {
        b2.b_2 delegate = this.delegate;
        try {
            // Null is passed through rather than wrapped, so the delegate receives null instead of
            // an adapter.
            if (onCameraChangeListener == null) {
                delegate.F(null);
            } else {
                delegate.F(new CameraChangeAdapter(onCameraChangeListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener) {
        b2.b_2 delegate = this.delegate;
        try {
            if (onInfoWindowClickListener == null) {
                delegate.S(null);
            } else {
                delegate.S(new InfoWindowClickAdapter(onInfoWindowClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Takes the presenter type itself; MapClickAdapter later calls the presenter's onMapClicked
     * with the clicked LatLng.
     */
    public final void setOnMapClickListener(VenuesMapPresenter onMapClickListener) {
        b2.b_2 delegate = this.delegate;
        try {
            if (onMapClickListener == null) {
                delegate.E(null);
            } else {
                delegate.E(new MapClickAdapter(onMapClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener){
        b2.b_2 delegate = this.delegate;
        try {
            if (onCameraIdleListener == null) {
                delegate.H(null);
            } else {
                delegate.H(new CameraIdleAdapter(onCameraIdleListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    public final void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        b2.b_2 delegate = this.delegate;
        try {
            if (onMarkerClickListener == null) {
                delegate.z0(null);
            } else {
                // The adapter returns the listener's boolean answer to the delegate.
                delegate.z0(new MarkerClickAdapter(onMarkerClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    /**
     * The same presenter type serves as the map-loaded callback; MapLoadedCallbackAdapter calls
     * its showNearby when o0 fires.
     */
    public final void setOnMapLoadedCallback(VenuesMapPresenter callback) {
        b2.b_2 delegate = this.delegate;
        try {
            if (callback == null) {
                delegate.e0(null);
            } else {
                delegate.e0(new MapLoadedCallbackAdapter(callback));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

}
