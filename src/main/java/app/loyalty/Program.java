/*
 * Extends Campaign with a list of running campaigns, a cashback list, a reward type code and a
 * second enabled flag. findRunningOffer searches the running campaigns for a referral event
 * matching a tier before falling back to this program's own. Parcelling appends these four extra
 * fields after everything Campaign writes, so the Parcel constructor calls super(parcel) first and
 * then reads them in the same order.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.rewards.Event;
import app.model.ProgramIcon;
import app.model.RewardTypes;

public final class Program extends Campaign {
    public static final Parcelable.Creator CREATOR = new DealProgramCreator(1);
    /**
     * Initialised here because the Parcel constructor fills it with readList without creating it;
     * field initialisers run after super(parcel) returns and before that read.
     */
    private ArrayList cashbacks = new ArrayList();
    private List runningCampaigns;
    private boolean enabled2;
    private int rewardType;

    public Program(long id, String name, String description, boolean enabled, String businessName, ArrayList rewards, ArrayList discounts, ArrayList voucherTemplates, ArrayList donationItems, ArrayList pointsRuleList, ArrayList cashbackRules, ProgramIcon icon, String currency, Date activeFrom, Date activeTo, Date updatedAt, ArrayList runningCampaigns, ArrayList cashbacks, ServerImage image, Program parentProgram, ArrayList events, String programType, ArrayList extraRules, ArrayList extraItems, int rewardType, boolean enabled2) {
        super(id, name, description, enabled, businessName, rewards, discounts, voucherTemplates, donationItems, pointsRuleList, cashbackRules, icon, currency, activeFrom, activeTo, updatedAt, image, parentProgram, events, programType, extraRules, extraItems);

        this.runningCampaigns = runningCampaigns;
        this.cashbacks = cashbacks;
        this.rewardType = rewardType;
        this.enabled2 = enabled2;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Returns the first non-null referral event for the tier among running campaigns, in list
     * order. If none has one, it returns this program's own event, which may itself be null.
     */
    public final Event findRunningOffer(Tier tier) {
        for (Campaign runningCampaign : (List<Campaign>) this.runningCampaigns) {
            if (runningCampaign.getReferralEvent(tier) != null) {
                // getReferralEvent is called a second time here instead of reusing the first
                // result.
                return runningCampaign.getReferralEvent(tier);
            }
        }
        return getReferralEvent(tier);
    }

    public final ArrayList getCashbacks() {
        return this.cashbacks;
    }

    @Override // app.loyalty.Campaign
    public final String toString() {
        return "Program{" + super.toString() + ", cashbacks=" + this.cashbacks + ", runningCampaigns=" + this.runningCampaigns + '}';
    }

    public final List getRunningCampaigns() {
        return this.runningCampaigns;
    }

    @Override // app.loyalty.Campaign, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeList(this.runningCampaigns);
        parcel.writeList(this.cashbacks);
        parcel.writeString(RewardTypes.c(this.rewardType));
        parcel.writeInt(this.enabled2 ? 1 : 0);
    }

    protected Program(Parcel parcel) {
        super(parcel);
        this.runningCampaigns = new ArrayList();
        parcel.readList(this.runningCampaigns, Campaign.class.getClassLoader());
        parcel.readList(this.cashbacks, CashbackCoupon.class.getClassLoader());
        // "PPAMOUNT" becomes reward type 1, and any other string, including null, becomes 2.
        this.rewardType = "PPAMOUNT".equals(parcel.readString()) ? 1 : 2;
        this.enabled2 = parcel.readInt() == 1;
    }
}
