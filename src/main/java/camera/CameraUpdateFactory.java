/*
 * Turns camera targets into CameraUpdate objects by asking one process-wide
 * ICameraUpdateFactoryDelegate. initialize must run first because it stores that delegate in a
 * static field shared by all callers. Until then, every builder throws a NullPointerException
 * carrying the "not initialized" message from Preconditions.checkNotNull. Each builder wraps the
 * delegate's IObjectWrapper result in a CameraUpdate. A checked RemoteException is rethrown as the
 * unchecked RuntimeRemoteException, so callers need no try blocks.
 */
package camera;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class CameraUpdateFactory {
     /**
      * Null until initialize runs; a later initialize replaces it for every call that follows.
      */
     private static ICameraUpdateFactoryDelegate factory;

    public static CameraUpdate newLatLng(LatLng latLng) {
        try
        {
            return new CameraUpdate(((ICameraUpdateFactoryDelegate) Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized")).newLatLng(latLng));
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * The int goes to the delegate's newLatLngBounds unchanged; no range check is made here.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds latLngBounds, int i)
    {
        try
        {
            return new CameraUpdate(((ICameraUpdateFactoryDelegate) Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized")).newLatLngBounds(latLngBounds, i));
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Takes the same bounds as newLatLngBounds, but forwards two ints in the given order to the
     * delegate's x.
     */
    public static CameraUpdate newLatLngBoundsWithSize(LatLngBounds latLngBounds, int i, int j)
    {
        try
        {
            return new CameraUpdate(((ICameraUpdateFactoryDelegate) Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized")).x(latLngBounds, i, j));
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float f)
    {
        // Only this builder checks its own argument, so a null latLng fails here before the
        // initialization check and before any remote call.
        if (latLng == null)
        {
            throw new NullPointerException("latLng must not be null");
        }
        try
        {
            return new CameraUpdate(((ICameraUpdateFactoryDelegate) Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized")).newLatLngZoom(latLng, f));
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
            return new CameraUpdate(((ICameraUpdateFactoryDelegate) Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized")).zoomTo(f));
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public static void initialize(ICameraUpdateFactoryDelegate settings) {
        // checkNotNull throws before the assignment, so a null argument leaves any earlier
        // delegate in place.
        factory = (ICameraUpdateFactoryDelegate) Preconditions.checkNotNull(settings);
    }
}
