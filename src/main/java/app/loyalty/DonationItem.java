/*
 * Holds one donation option and carries it through a Parcel. The public constructor sets every
 * field. writeToParcel and the protected Parcel constructor walk the same thirteen fields in the
 * same order, so adding a field means changing both at the same position. Images travel as a list,
 * and the share image travels as a tagged value so it can be null.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A donation a customer can make with points, with the texts shown after donating and the
 * content shared on Facebook.
 */
public final class DonationItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DonationItemCreator();
    private long id;
    private String name;
    private String title;
    private String description;
    private int points;
    /**
     * Starts empty so that the Parcel constructor can append into it with readList. The public
     * constructor replaces it with the caller's list, null included.
     */
    private ArrayList<ServerImage> images = new ArrayList<>();
    private String donationConfirmation;
    private String thankYouTitle;
    private String thankYouMessage;
    private ServerImage facebookShareImage;
    private String facebookShareTitle;
    private String facebookShareDescription;
    private String facebookShareUrl;

    /**
     * Stores the images list by reference, so later changes to the caller's list show through this
     * item.
     */
    public DonationItem(long id, String name, String title, String description, int points, ArrayList<ServerImage> images, String donationConfirmation, String thankYouTitle, String thankYouMessage, ServerImage facebookShareImage, String facebookShareTitle, String facebookShareDescription, String facebookShareUrl) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.description = description;
        this.points = points;
        this.images = images;
        this.donationConfirmation = donationConfirmation;
        this.thankYouTitle = thankYouTitle;
        this.thankYouMessage = thankYouMessage;
        this.facebookShareImage = facebookShareImage;
        this.facebookShareTitle = facebookShareTitle;
        this.facebookShareDescription = facebookShareDescription;
        this.facebookShareUrl = facebookShareUrl;
    }

    /**
     * Reads in the same order as writeToParcel.
     */
    protected DonationItem(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.points = in.readInt();
        // readList adds to the list created by the field initializer and loads ServerImage classes
        // with its class loader. The image count comes from the value that writeList wrote.
        in.readList(this.images, ServerImage.class.getClassLoader());
        this.donationConfirmation = in.readString();
        this.thankYouTitle = in.readString();
        this.thankYouMessage = in.readString();
        // readValue reads the type tag that writeValue wrote and returns null for a null image;
        // the cast restores the ServerImage type.
        this.facebookShareImage = (ServerImage) in.readValue(ServerImage.class.getClassLoader());
        this.facebookShareTitle = in.readString();
        this.facebookShareDescription = in.readString();
        this.facebookShareUrl = in.readString();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        // Prints only id, name and points; the texts and images are left out.
        return "DonationItem{id=" + this.id + ", name='" + this.name + '\'' + ", points=" + this.points + '}';
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.points);
        dest.writeList(this.images);
        dest.writeString(this.donationConfirmation);
        dest.writeString(this.thankYouTitle);
        dest.writeString(this.thankYouMessage);
        dest.writeValue(this.facebookShareImage);
        dest.writeString(this.facebookShareTitle);
        dest.writeString(this.facebookShareDescription);
        dest.writeString(this.facebookShareUrl);
    }
}
