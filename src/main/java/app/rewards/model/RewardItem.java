/*
 * A parcelable reward entry holding a Deal, a Program, two int counts and two strings, so it can
 * travel between Android components in a Parcel. count and total have no getters.
 */
package app.rewards.model;

import app.loyalty.Deal;
import app.loyalty.Program;

import android.os.Parcel;
import android.os.Parcelable;

public final class RewardItem implements Parcelable {
    private int count;
    private Program rewardImage;
    private Deal reward;
    private String subtitle;
    private String title;

    private int total;

    public RewardItem(Program rewardImage, Deal reward, int count, int total, String title, String subtitle) {
        this.rewardImage = rewardImage;
        this.reward = reward;
        this.count = count;
        this.total = total;
        this.title = title;
        this.subtitle = subtitle;
    }

    public final Program getRewardImage() {
        return this.rewardImage;
    }

    public final Deal getReward() {
        return this.reward;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in the Parcel constructor exactly (reward,
        // rewardImage, count, total, title, subtitle); reordering either side mixes up the fields.
        parcel.writeParcelable(this.reward, flags);
        parcel.writeParcelable(this.rewardImage, flags);
        parcel.writeInt(this.count);
        parcel.writeInt(this.total);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
    }

    /**
     * Android finds the creator through this public static field named CREATOR, and RewardCreator
     * builds instances with the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new RewardCreator();

    protected RewardItem(Parcel parcel) {
        // Passing each class's own class loader lets readParcelable resolve the Deal and Program
        // types while unparcelling.
        this.reward = (Deal) parcel.readParcelable(Deal.class.getClassLoader());
        this.rewardImage = (Program) parcel.readParcelable(Program.class.getClassLoader());
        this.count = parcel.readInt();
        this.total = parcel.readInt();
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
    }
}
