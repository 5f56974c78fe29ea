/*
 * Creator behind Event.CREATOR: rebuilds an Event through its protected Parcel constructor and
 * makes Event arrays.
 */
package app.rewards;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgramEventCreator implements Parcelable.Creator<Event> {

        public Event createFromParcel(Parcel parcel) {
            return new Event(parcel);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }

}
