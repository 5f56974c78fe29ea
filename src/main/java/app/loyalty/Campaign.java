/*
 * Holds one loyalty campaign: its name, dates, currency, image, parent program and its lists of
 * coupons, discounts, voucher templates, merchant and donation items, point rules, events,
 * cashback rules and tiers. It passes between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, because a Parcel
 * carries no field names, so a change on one side must be made on the other. Two methods add
 * logic: getTopCashbackRule reorders the cashback list before taking its head, and
 * getReferralEvent scans the events for a REFERRAL entry that matches a tier.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.rewards.CardData;
import app.rewards.CashbackRule;
import app.rewards.Event;
import app.rewards.EventType;
import app.model.ProgramIcon;
import app.util.CollectionUtils;

public class Campaign implements Parcelable {
    /**
     * Android's Parcelable mechanism looks up this public static field named CREATOR to rebuild
     * Campaign instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new CampaignCreator(0);
    private long id;
    private String name;
    private String description;
    private boolean enabled;
    private String businessName;
    private List<Coupon> rewards = new ArrayList<>();
    private List<Discount> discounts = new ArrayList<>();
    private List<LoyaltyCard> voucherTemplates = new ArrayList<>();
    private List<MerchantItem> merchantItems;
    private List<DonationItem> donationItems = new ArrayList<>();
    private List<CardData> pointsRuleList = new ArrayList<>();
    private ProgramIcon programType;
    private String currency;
    private Date created;
    private Date activeFrom;
    private Date activeTo;
    private ServerImage image;
    private Program parentProgram;
    private List<Event> events = new ArrayList<>();
    private String referralQRCode;
    private List<CashbackRule> cashbackRules = new ArrayList<>();
    private List<Tier> tiers = new ArrayList<>();

    /**
     * Stores the caller's lists themselves rather than copies, so later changes through either
     * reference show up in the other, and a null argument leaves that field null.
     */
    public Campaign(long id, String name, String description, boolean enabled, String businessName, ArrayList<Coupon> rewards, ArrayList<Discount> discounts, ArrayList<LoyaltyCard> voucherTemplates, ArrayList<MerchantItem> merchantItems, ArrayList<DonationItem> donationItems, ArrayList<CardData> pointsRuleList, ProgramIcon programType, String currency, Date created, Date activeFrom, Date activeTo, ServerImage image, Program parentProgram, ArrayList<Event> events, String referralQRCode, ArrayList<CashbackRule> cashbackRules, ArrayList<Tier> tiers) {
        this.merchantItems = new ArrayList<>();
        this.id = id;
        this.name = name;
        this.description = description;
        this.enabled = enabled;
        this.businessName = businessName;
        this.rewards = rewards;
        this.discounts = discounts;
        this.voucherTemplates = voucherTemplates;
        this.merchantItems = merchantItems;
        this.donationItems = donationItems;
        this.pointsRuleList = pointsRuleList;
        this.programType = programType;
        this.currency = currency;
        this.created = created;
        this.activeFrom = activeFrom;
        this.activeTo = activeTo;
        this.image = image;
        this.parentProgram = parentProgram;
        this.events = events;
        this.referralQRCode = referralQRCode;
        this.cashbackRules = cashbackRules;
        this.tiers = tiers;
    }

    public final Date getActiveTo() {
        return activeTo;
    }

    // Sorts the cashback rules in place and returns the first one, or null if there are none.
    public final CashbackRule getTopCashbackRule() {
        // The sort reorders the very list that getCashbackRules hands out, so any caller holding
        // that list sees the new order afterwards. ValueDescComparator decides which rule lands
        // first.
        if (!CollectionUtils.isNullOrEmpty(this.cashbackRules)) {
            Collections.sort(this.cashbackRules, new ValueDescComparator());
            return this.cashbackRules.get(0);
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this campaign and what
     * getTopCashbackRule sorts.
     */
    public final List<CashbackRule> getCashbackRules() {
        return this.cashbackRules;
    }

    public final String getCurrency() {
        return this.currency;
    }

    /**
     * No file descriptors are written into the Parcel, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List<Discount> getDiscounts() {
        return this.discounts;
    }

    public final long getId() {
        return this.id;
    }

    public final ServerImage getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final Program getParentProgram() {
        return this.parentProgram;
    }

    public final List<CardData> getPointsRuleList() {
        return this.pointsRuleList;
    }

    public final ProgramIcon getProgramType() {
        return this.programType;
    }

    public final String getReferralQRCode() {
        return this.referralQRCode;
    }

    /**
     * Walks the events in list order and returns the first match. A null tier accepts any REFERRAL
     * event. For example, with events [PURCHASE, REFERRAL level 2, REFERRAL level 1], a tier of
     * level 1 yields the third entry and a null tier yields the second. The method returns null
     * when nothing matches and throws if events itself is null.
     */
    public final Event getReferralEvent(Tier tier) {
        for (Event event : this.events) {
            // With a non-null tier, a REFERRAL event whose getTier() is null throws here. Tiers
            // match by level, the part of the tier that the session keeps.
            if (event.getType() == EventType.REFERRAL && (tier == null || event.getTier().getLevel() == tier.getLevel())) {
                return event;
            }
        }
        return null;
    }

    public final List<Coupon> getRewards() {
        return this.rewards;
    }

    public final List<LoyaltyCard> getVoucherTemplates() {
        return this.voucherTemplates;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, so the output grows with the size of every
        // list.
        return "Campaign{id=" + this.id + ", name='" + this.name + '\'' + ", description='" + this.description + '\'' + ", enabled=" + this.enabled + ", businessName='" + this.businessName + '\'' + ", rewards=" + this.rewards + ", discounts=" + this.discounts + ", voucherTemplates=" + this.voucherTemplates + ", donationItems=" + this.donationItems + ", pointsRuleList=" + this.pointsRuleList + ", programType=" + this.programType + ", currency='" + this.currency + '\'' + ", created=" + this.created + ", activeFrom=" + this.activeFrom + ", activeTo=" + this.activeTo + ", image=" + this.image + ", parentProgram=" + this.parentProgram + ", events=" + this.events + ", referralQRCode='" + this.referralQRCode + '\'' + ", cashbackRuleList=" + this.cashbackRules + ", tiers=" + this.tiers + ", merchantItems=" + this.merchantItems + '}';
    }

    /**
     * The order of these writes is the wire format that Campaign(Parcel) reads back. writeList
     * needs elements that Parcel can write, such as Parcelables. created, activeFrom and activeTo
     * must be non-null here, because each is written through getTime().
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        // The flag travels as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.businessName);
        dest.writeList(this.rewards);
        dest.writeList(this.discounts);
        dest.writeList(this.voucherTemplates);
        dest.writeList(this.merchantItems);
        dest.writeList(this.donationItems);
        dest.writeList(this.pointsRuleList);
        dest.writeString(this.currency);
        dest.writeLong(this.created.getTime());
        dest.writeLong(this.activeFrom.getTime());
        dest.writeLong(this.activeTo.getTime());
        // writeParcelable records each object's class so the reader can find its CREATOR. A null
        // value is written as a null marker and comes back as null.
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.parentProgram, flags);
        dest.writeList(this.events);
        dest.writeString(this.referralQRCode);
        dest.writeList(this.cashbackRules);
        dest.writeList(this.tiers);
    }

    /**
     * Reads every value in exactly the order writeToParcel wrote it. Moving a read shifts all
     * later reads onto the wrong bytes.
     */
    protected Campaign(Parcel in) {
        this.merchantItems = new ArrayList<>();
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.enabled = in.readByte() != (byte) 0;
        this.businessName = in.readString();
        this.rewards = new ArrayList<>();
        // readList adds to the list it is given, so each list is created empty just before it is
        // filled. Each call passes the element class's loader so Parcel can resolve the element
        // types.
        in.readList(this.rewards, Coupon.class.getClassLoader());
        this.discounts = new ArrayList<>();
        in.readList(this.discounts, Discount.class.getClassLoader());
        this.voucherTemplates = new ArrayList<>();
        in.readList(this.voucherTemplates, LoyaltyCard.class.getClassLoader());
        this.merchantItems = new ArrayList<>();
        in.readList(this.merchantItems, MerchantItem.class.getClassLoader());
        this.donationItems = new ArrayList<>();
        in.readList(this.donationItems, DonationItem.class.getClassLoader());
        this.pointsRuleList = new ArrayList<>();
        in.readList(this.pointsRuleList, CardData.class.getClassLoader());
        this.currency = in.readString();
        // Each date is rebuilt from its millisecond value, so a round trip keeps the instant but
        // not the original Date object.
        this.created = new Date(in.readLong());
        this.activeFrom = new Date(in.readLong());
        this.activeTo = new Date(in.readLong());
        this.image = (ServerImage) in.readParcelable(ServerImage.class.getClassLoader());
        this.parentProgram = (Program) in.readParcelable(Program.class.getClassLoader());
        this.events = new ArrayList<>();
        in.readList(this.events, Event.class.getClassLoader());
        this.referralQRCode = in.readString();
        this.cashbackRules = new ArrayList<>();
        in.readList(this.cashbackRules, CashbackRule.class.getClassLoader());
        this.tiers = new ArrayList<>();
        in.readList(this.tiers, Tier.class.getClassLoader());
    }
}
