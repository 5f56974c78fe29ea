/*
 * Backs CashbackRule.CREATOR: rebuilds a rule from a parcel through its protected Parcel
 * constructor and makes typed arrays for the framework.
 */
package app.rewards;

import android.os.Parcel;
import android.os.Parcelable;

final class CashbackRuleCreator implements Parcelable.Creator<CashbackRule> {
        public CashbackRule createFromParcel(Parcel parcel) {
            return new CashbackRule(parcel);
        }

        public CashbackRule[] newArray(int size) {
            return new CashbackRule[size];
        }

}
