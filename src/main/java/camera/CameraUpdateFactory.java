package camera;

import android.os.RemoteException;

import com.google.android.gms.common.internal.v_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Static entry point for camera updates; every method needs initialize to have run first.
 */
public final class CameraUpdateFactory {
     private static b2.a_2 factory;

    public static CameraUpdate newLatLng(LatLng latLng) {
        try
        {
            // Each factory call fails with the "not initialized" message until initialize sets the
            // shared factory.
            return new CameraUpdate(((b2.a_2) v_2.k(factory, "CameraUpdateFactory is not initialized")).P(latLng));
        }
        catch (RemoteException remoteexception)
        {
            // Remote failures are rethrown unchecked so callers need no RemoteException handling.
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds latLngBounds, int i)
    {
        try
        {
            return new CameraUpdate(((b2.a_2) v_2.k(factory, "CameraUpdateFactory is not initialized")).s(latLngBounds, i));
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public static CameraUpdate newLatLngBoundsWithSize(LatLngBounds latLngBounds, int i, int j)
    {
        try
        {
            return new CameraUpdate(((b2.a_2) v_2.k(factory, "CameraUpdateFactory is not initialized")).x(latLngBounds, i, j));
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Unlike the other factory methods, this one rejects a null position before touching the
     * factory.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float f)
    {
        if (latLng == null)
        {
            throw new NullPointerException("latLng must not be null");
        }
        try
        {
            return new CameraUpdate(((b2.a_2) v_2.k(factory, "CameraUpdateFactory is not initialized")).k0(latLng, f));
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public static CameraUpdate zoomTo(float f)
    {
        try
        {
            return new CameraUpdate(((b2.a_2) v_2.k(factory, "CameraUpdateFactory is not initialized")).Z(f));
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Replaces any earlier factory; a null argument is rejected rather than stored.
     */
    public static void initialize(b2.a_2 settings) {
        factory = (b2.a_2) v_2.j(settings);
    }
}
