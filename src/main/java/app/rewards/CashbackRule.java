/*
 * A cashback rule of a loyalty tier: spending at least minAmount brings percent cashback while the
 * rule is active between two dates. Rules sort by tier level. The class moves between components
 * as a Parcelable that CashbackRuleCreator rebuilds. Several getters expose the same fields under
 * second names.
 */
package app.rewards;

import app.loyalty.Tier;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

    public final class CashbackRule implements Parcelable, Comparable {
        public static final Creator CREATOR = new CashbackRuleCreator();
        private Date activeFrom;
        private Date activeTo;
        private String name;
        private double minAmount;
        private double percent;
        private Tier tier;

        public CashbackRule(String name, double minAmount, double percent, Tier tier, Date activeFrom, Date activeTo) {
            this.name = name;
            this.minAmount = minAmount;
            this.percent = percent;
            this.tier = tier;
            this.activeFrom = activeFrom;
            this.activeTo = activeTo;
        }

        /**
         * Orders by tier level, highest first. If this is at level 1 and other at level 3, the
         * result is 3 - 1 = 2, so this sorts after other. Passing anything but a CashbackRule
         * throws ClassCastException, and both tiers must be non-null.
         */
        public int compareTo(Object other) {
            return ((CashbackRule)other).tier.getLevel() - tier.getLevel();
        }
        /**
         * The end of validity shown under the rule; the same as getActiveTo.
         */
        public Date getDescription() {
            return activeTo;
        }

        public String getName() {
            return name;
        }

        /**
         * The tier that orders the rule; the same as getTier.
         */
        public Tier getRule() {
            return tier;
        }

        /**
         * The cashback percentage; the same as getPercent.
         */
        public double getValue() {
            return percent;
        }

        public Date getActiveTo() {
            return activeTo;
        }

        public int describeContents() {
            return 0;
        }

        public double getMinAmount() {
            return minAmount;
        }

        public Tier getTier() {
            return tier;
        }
        public double getPercent() {
            return percent;
        }
        public String toString() {
            return "Cashback Rule" + " " + this.name + " min amount of " + this.minAmount + " brings " + this.percent + " %";
        }
        /**
         * Fields are written in the order the Parcel constructor reads them. Dates go as epoch
         * milliseconds, so both activeFrom and activeTo must be non-null here.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(name);
            parcel.writeDouble(minAmount);
            parcel.writeDouble(percent);
            parcel.writeParcelable(tier, flags);
            parcel.writeLong(activeFrom.getTime());
            parcel.writeLong(activeTo.getTime());
        }

        protected CashbackRule(Parcel in) {
            this.name = in.readString();
            this.minAmount = in.readDouble();
            this.percent = in.readDouble();
            // Tier's class loader is passed so the nested Tier Parcelable can be found while
            // reading.
            this.tier = in.readParcelable(Tier.class.getClassLoader());
            this.activeFrom =  new Date(in.readLong());
            this.activeTo = new Date(in.readLong());
        }
    }
