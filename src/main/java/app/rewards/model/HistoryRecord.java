/*
 * Holds one rewards history entry, filled by a single 19-argument constructor with no setters, so
 * each field keeps its constructed value. Most fields have a plain getter, while id,
 * needsApproval, disabled and dateDisabled are read only by toString. Object fields such as the
 * two Dates are stored by reference, so later changes made through the caller's objects show up
 * here.
 */
package app.rewards.model;

import app.rewards.Event;

import app.loyalty.CardPhoto;
import app.loyalty.CustomerDetails;
import app.loyalty.DonationItem;

import app.rewards.model.TransactionTypes;

import java.util.Date;

public final class HistoryRecord {
    private double amount;
    private String rewardCode;
    private double discountAmount;
    private Date created;
    private String venueImage;
    private RewardPoints discountTransaction;
    private DonationItem rewardDetails;
    private Event location;
    private int points;
    private CustomerDetails primaryImage;
    private String rewardName;
    private CustomerDetails secondaryImage;
    /**
     * Numeric transaction type code: getType returns the raw int, and toString turns it into text.
     */
    private int type;
    private String venueName;
    private CardPhoto voucher;
    private long id;
    private boolean needsApproval;
    private boolean disabled;
    private Date dateDisabled;

    /**
     * Argument order differs from field order, and several neighbours share a type (rewardName,
     * venueName, rewardCode and venueImage are Strings; amount and discountAmount are doubles), so
     * a swapped argument still compiles and quietly lands in the wrong field. Nothing here checks
     * the object arguments for null.
     */
    public HistoryRecord(long id, int type, String rewardName, int points, boolean needsApproval, String venueName, String rewardCode, double amount, String venueImage, double discountAmount, boolean disabled, Date dateDisabled, Date created, CardPhoto voucher, RewardPoints discountTransaction, DonationItem rewardDetails, CustomerDetails primaryImage, CustomerDetails secondaryImage, Event location) {
        this.id = id;
        this.type = type;
        this.rewardName = rewardName;
        this.points = points;
        this.needsApproval = needsApproval;
        this.venueName = venueName;
        this.rewardCode = rewardCode;
        this.amount = amount;
        this.venueImage = venueImage;
        this.discountAmount = discountAmount;
        this.disabled = disabled;
        this.dateDisabled = dateDisabled;
        this.created = created;
        this.voucher = voucher;
        this.discountTransaction = discountTransaction;
        this.rewardDetails = rewardDetails;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.location = location;
    }

    public final double getAmount() {
        return this.amount;
    }

    public final String getRewardCode() {
        return this.rewardCode;
    }

    public final double getDiscountAmount() {
        return this.discountAmount;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this record
     * and its toString output.
     */
    public final Date getCreated() {
        return this.created;
    }

    public final String getVenueImage() {
        return this.venueImage;
    }

    /**
     * Returns the RewardPoints wrapper, whose only content is an int points value; it is null if
     * constructed so.
     */
    public final RewardPoints getDiscountTransaction() {
        return this.discountTransaction;
    }

    public final DonationItem getRewardDetails() {
        return this.rewardDetails;
    }

    public final Event getLocation() {
        return this.location;
    }

    public final int getPoints() {
        return this.points;
    }

    public final CustomerDetails getPrimaryImage() {
        return this.primaryImage;
    }

    public final String getRewardName() {
        return this.rewardName;
    }

    public final CustomerDetails getSecondaryImage() {
        return this.secondaryImage;
    }

    public final int getType() {
        return this.type;
    }

    public final String getVenueName() {
        return this.venueName;
    }

    public final CardPhoto getVoucher() {
        return this.voucher;
    }

    @Override
    public final String toString() {
        // The type code is rendered through TransactionTypes.f, and rewardCode, discountAmount, venueImage,
        // the images, rewardDetails and location are left out.
        return "HistoryRecord{id=" + this.id + ", type=" + TransactionTypes.f(this.type) + ", rewardName='" + this.rewardName + "', points=" + this.points + ", needsApproval=" + this.needsApproval + ", venueName='" + this.venueName + "', amount=" + this.amount + ", disabled=" + this.disabled + ", dateDisabled=" + this.dateDisabled + ", voucher=" + this.voucher + ", discountTransaction=" + this.discountTransaction + ", created=" + this.created + "}";
    }
}
