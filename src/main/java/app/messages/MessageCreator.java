/*
 * Lets Android rebuild a Message from a Parcel, through Message's Parcel constructor, and size
 * arrays of them when unparcelling.
 */
package app.messages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Message.
 */
final class MessageCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        return new Message(parcel);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        // The array holds i null slots for the caller to fill.
        return new Message[i];
    }
}
