package maps.remote;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import wrapper.BitmapDescriptor;

/**
 * The remote API that creates instances of {@link BitmapDescriptor}.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {

    /**
     * Takes no argument. The proxy sends a fixed value with the request and returns the resulting
     * descriptor.
     */
    BitmapDescriptor fromResourceId() throws RemoteException;

    /**
     * Returns a BitmapDescriptor for the passed in bitmap.
     *
     * @param image the image that will be encoded to be set as an icon
     */
    BitmapDescriptor fromBitmap(Bitmap image) throws RemoteException;
}
