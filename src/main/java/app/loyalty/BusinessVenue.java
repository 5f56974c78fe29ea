/*
 * Holds one business listing for the loyalty screens: identity, contact details, its Venue, logo,
 * the customer's point count, its Program and a tag list, and carries it between Android
 * components as a Parcel. customerPoints is the only field with a setter. getFormattedAddress
 * builds a display address from the Venue's street, city and country. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, and CREATOR hands reading to
 * BusinessVenueCreator, which calls that constructor.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import app.report.ErrorReportUploader;
import app.util.CollectionUtils;

import java.util.ArrayList;

public final class BusinessVenue implements Parcelable {

    private long businessId;
    private String businessName;
    private long categoryId;
    private String phone;
    private String website;
    private String address;
    private Venue venue;
    private ServerImage logo;
    private int customerPoints;
    private Program program;
    private ArrayList tags;
    private boolean open;
    private boolean verified;
    private String promoCode;

    /**
     * The tags argument is stored as given, not copied, so later changes to the caller's list show
     * through getTags; note that the argument order puts open right after businessName, unlike the
     * field order.
     */
    public BusinessVenue(long businessId, String businessName, boolean open, long categoryId, String phone, String website, String address, Venue venue, ServerImage logo, int customerPoints, Program program, ArrayList tags, String promoCode, boolean verified) {
        this.tags = new ArrayList();
        this.businessId = businessId;
        this.businessName = businessName;
        this.categoryId = categoryId;
        this.phone = phone;
        this.website = website;
        this.address = address;
        this.venue = venue;
        this.logo = logo;
        this.customerPoints = customerPoints;
        this.program = program;
        this.tags = tags;
        this.open = open;
        this.verified = verified;
        this.promoCode = promoCode;
    }

    public final ArrayList getTags() {
        return tags;
    }

    // Joins street, city and country of the venue, skipping empty parts
    public final String getFormattedAddress() {
        // Example: street empty, city set and country empty gives just the city, because the ", "
        // separator is added through joinStrings only when addr already holds text. venue must be
        // non-null here.
        String addr = "";
        if (!CollectionUtils.isEmpty(this.venue.getStreet())) {
            addr = "" + this.venue.getStreet();
        }
        if (!CollectionUtils.isEmpty(this.venue.getCity())) {
            if (!CollectionUtils.isEmpty(addr)) {
                addr = ErrorReportUploader.joinStrings(addr, ", ");
            }
            addr = new StringBuilder().append(addr).append(this.venue.getCity()).toString();
        }
        if (!CollectionUtils.isEmpty(this.venue.getCountry())) {
            if (!CollectionUtils.isEmpty(addr)) {
                addr = ErrorReportUploader.joinStrings(addr, ", ");
            }
            addr = new StringBuilder().append(addr).append(this.venue.getCountry()).toString();
        }
        return addr;
    }

    public final String getBusinessName() {
        return businessName;
    }

    public final long getCategoryId() {
        return categoryId;
    }

    public final int describeContents() {
        return 0;
    }

    public final int getCustomerPoints() {
        return customerPoints;
    }

    public final String getAddress() {
        return address;
    }

    public final long getBusinessId() {
        return businessId;
    }

    public final String getPromoCode() {
        return promoCode;
    }

    public final String getPhone() {
        return phone;
    }

    public final Program getProgram() {
        return program;
    }

    public final Venue getVenue() {
        return venue;
    }

    public final String getWebsite() {
        return website;
    }

    public final boolean isOpen() {
        return open;
    }

    public final boolean isVerified() {
        return verified;
    }

    public final void setCustomerPoints(int customerPoints) {
        this.customerPoints = customerPoints;
    }

    public final String toString() {
        // Leaves out address, tags, open, verified and promoCode, so log lines for two venues can
        // match while these differ.
        return "BusinessVenue{id=" + businessId + ", businessName='" + businessName + "', categoryId=" + categoryId + ", phone='" + phone + "', website='" + website + "', venue=" + venue + ", logo=" + logo + ", customerPoints=" + customerPoints + ", program=" + program + ", cashback=" + 0 + "}";
    }

    /**
     * A Parcel carries no field names, so each value is read back purely by position. This
     * sequence must stay identical to the Parcel constructor below, including the two booleans
     * packed as single bytes.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.businessId);
        dest.writeString(this.businessName);
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        dest.writeString(this.promoCode);
        dest.writeByte(this.open ? (byte) 1 : (byte) 0);
        dest.writeLong(this.categoryId);
        dest.writeString(this.phone);
        dest.writeString(this.website);
        dest.writeString(this.address);
        dest.writeParcelable(this.venue, flags);
        dest.writeParcelable(this.logo, flags);
        dest.writeInt(this.customerPoints);
        dest.writeParcelable(this.program, flags);
        dest.writeList(this.tags);
    }

    /**
     * Android finds this public static field by name when unparceling; BusinessVenueCreator routes
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new BusinessVenueCreator();

    protected BusinessVenue(Parcel in) {
        // readList appends into an existing list rather than creating one, so tags must already be
        // an empty list before the last read.
        this.tags = new ArrayList();
        this.businessId = in.readLong();
        this.businessName = in.readString();
        this.verified = in.readByte() == 1;
        this.promoCode = in.readString();
        this.open = in.readByte() != 0;
        this.categoryId = in.readLong();
        this.phone = in.readString();
        this.website = in.readString();
        this.address = in.readString();
        this.venue = in.readParcelable(Venue.class.getClassLoader());
        this.logo = in.readParcelable(ServerImage.class.getClassLoader());
        this.customerPoints = in.readInt();
        this.program = in.readParcelable(Program.class.getClassLoader());
        in.readList(this.tags, Integer.class.getClassLoader());
    }
}
