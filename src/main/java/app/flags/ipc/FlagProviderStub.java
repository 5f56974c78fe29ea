/*
 * Server side of a binder interface for flag lookups. The constructor registers this object as the
 * local implementation under the interface descriptor. onTransact reads each call's arguments from
 * the parcel in order, runs the matching method on this object as a FlagProviderImpl and writes
 * the result to the reply. Codes 2 to 5 fetch boolean, int, long and string flags from a name, a
 * default and a trailing int, while code 1 hands in a proxy for a received binder.
 */
package app.flags.ipc;

import flagprovider.FlagProvider;
import flagprovider.FlagProviderImpl;
import wrapper.FlagProviderProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class FlagProviderStub extends Binder implements IInterface {
    protected FlagProviderStub() {
        attachInterface(this, "com.google.android.gms.flags.IFlagProvider");
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int i, Parcel data, Parcel reply, int i2) throws RemoteException {
        boolean onTransact;
        // Codes above 16777215 (LAST_CALL_TRANSACTION) are system transactions left to Binder;
        // user codes must first carry the matching interface token.
        if (i > 16777215) {
            onTransact = super.onTransact(i, data, reply, i2);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            onTransact = false;
        }
        if (onTransact) {
            return true;
        }
        // A subclass therefore has to be a FlagProviderImpl, or this cast throws.
        FlagProvider flagProvider = (FlagProviderImpl) this;
        switch (i) {
            case 1:
                flagProvider.init(FlagProviderProxy.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                onTransact = true;
                return onTransact;
            case 2:
                String readString = data.readString();
                int version = FlagConstants.version;
                boolean z;
                // Booleans travel as ints: any nonzero value reads as true, and the reply writes 1
                // or 0.
                if (data.readInt() != 0) {
                    z = true;
                } else {
                    z = false;
                }
                z = flagProvider.getBooleanFlagValue(readString, z, data.readInt());
                reply.writeNoException();
                reply.writeInt(z ? 1 : 0);
                onTransact = true;
                return onTransact;
            case 3:
                int readInt = flagProvider.getIntFlagValue(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(readInt);
                onTransact = true;
                return onTransact;
            case 4:
                long readLong = flagProvider.getLongFlagValue(data.readString(), data.readLong(), data.readInt());
                reply.writeNoException();
                reply.writeLong(readLong);
                onTransact = true;
                return onTransact;
            case 5:
                String stringFlagValue = flagProvider.getStringFlagValue(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeString(stringFlagValue);
                onTransact = true;
                return onTransact;
            // Unknown codes return false, so the transaction counts as unhandled.
            default:
                return onTransact;
        }
    }
}
