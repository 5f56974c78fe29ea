/*
 * Creator behind CardData.CREATOR: rebuilds a CardData from a parcel through its protected
 * constructor and makes CardData arrays.
 */
package app.rewards;

import android.os.Parcel;
import android.os.Parcelable;

final class PointsRuleCreator implements Parcelable.Creator<CardData> {

        public CardData createFromParcel(Parcel parcel) {
            return new CardData(parcel);
        }

        public CardData[] newArray(int size) {
            return new CardData[size];
        }
}
