/*
 * Sends bitmap descriptor factory calls as binder transactions. Each call builds a request that
 * starts with the interface token, sends it with a fixed transaction code, and turns the strong
 * binder in the reply into a BitmapDescriptor through FlagProviderProxy.asInterface. The reply is
 * then recycled, while transactForReply recycles the request itself.
 */
package maps.remote;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import wrapper.BitmapDescriptor;
import wrapper.FlagProviderProxy;

/**
 * An implementation of the {@link BitmapDescriptorFactoryDelegate} that talks to the Maps service
 * over a binder interface.
 */
public final class BitmapDescriptorFactoryProxy extends RemoteProxy implements
        BitmapDescriptorFactoryDelegate {

    BitmapDescriptorFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final BitmapDescriptor fromResourceId() throws RemoteException {
        Parcel request = createRequestParcel();
        // fromResourceId takes no parameter, so every call sends this same fixed int.
        request.writeInt(2131230967);
        Parcel reply = transactForReply(1, request);
        // The binder is read out before the reply parcel is recycled on the next line.
        BitmapDescriptor descriptor = FlagProviderProxy.asInterface(reply.readStrongBinder());
        reply.recycle();
        return descriptor;
    }

    @Override
    public final BitmapDescriptor fromBitmap(Bitmap image) throws RemoteException {
        Parcel request = createRequestParcel();
        // The bitmap is the only argument written after the interface token.
        ParcelHelper.writeParcelable(request, image);
        Parcel reply = transactForReply(6, request);
        final BitmapDescriptor descriptor = FlagProviderProxy.asInterface(reply.readStrongBinder());
        reply.recycle();
        return descriptor;
    }
}
