/*
 * Carries a customer's profile: identity, demographics, address, contact data, linked-account
 * flags, tier and a map of custom-field choices. It moves between Android components as a
 * Parcelable. There are four constructors: one takes profile fields, one adds account fields and
 * chains to the first, one takes only id and name, and one takes no arguments and leaves every
 * field at its default. writeToParcel and the Parcel constructor must keep the same field order.
 * Gender and marital status travel as name strings, and missing dates travel as -1. The token and
 * card fields change only through setToken and setCard.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.language.Language;
import app.text.HtmlFormatter;
import app.rewards.Gender;
import app.util.CollectionUtils;

public final class CustomerDetails implements Parcelable {
    /**
     * Rebuilt through CustomerDetailsCreator with kind 0, which calls the Parcel constructor
     * below.
     */
    public static final Parcelable.Creator CREATOR = new CustomerDetailsCreator(0);
    private long id;
    private String name;
    /**
     * gender and maritalStatus are int codes. A code of 0 counts as unset when parcelling.
     */
    private int gender;
    private int maritalStatus;
    private String[] scanCards;
    private boolean confirmed;
    private String country;
    private String city;
    private String district;
    private String state;
    private String address;
    private String zip;
    private int children;
    private String email;
    private String phone;
    private Language avatar;
    private String level;
    private boolean blocked;
    private boolean facebookLinked;
    private boolean googleLinked;
    private boolean pushEnabled;
    private String pin;
    private Date created;
    private Date birthdate;
    private Tier tier;
    private int familySize;
    private int annualIncomeId;
    private int shoppingFrequencyId;
    private int occupation;
    /**
     * Starts empty so that putAll in the profile constructor has a target. The id-and-name and
     * no-argument constructors leave it empty rather than null.
     */
    private HashMap<Long, Long> customFieldIdChoiceIdPairs = new HashMap<>();
    private String token;
    private String cardNumber;
    private int expMonth;
    private int expYear;
    private boolean cardSet;

    /**
     * Copies the custom-field entries with putAll, so later changes to the caller's map do not
     * reach this object. A null map makes putAll throw NullPointerException. Fields this
     * constructor does not take, such as id, tier and the linked-account flags, keep their
     * defaults.
     */
    public CustomerDetails(String name, int gender, int maritalStatus, String country, String city, String state, String address, String zip, String district, String email, String phone, Language avatar, Date birthdate, int familySize, int annualIncomeId, int shoppingFrequencyId, int children, HashMap<Long, Long> customFieldIdChoiceIdPairs) {
        this.name = name;
        this.gender = gender;
        this.maritalStatus = maritalStatus;
        this.country = country;
        this.city = city;
        this.state = state;
        this.address = address;
        this.zip = zip;
        this.email = email;
        this.phone = phone;
        this.avatar = avatar;
        this.birthdate = birthdate;
        this.familySize = familySize;
        this.annualIncomeId = annualIncomeId;
        this.shoppingFrequencyId = shoppingFrequencyId;
        this.customFieldIdChoiceIdPairs.putAll(customFieldIdChoiceIdPairs);
        this.district = district;
        this.children = children;
    }

    public CustomerDetails(long id, String name, int gender, int maritalStatus, String[] scanCards, boolean confirmed, String country, String city, String district, String state, String address, String zip, int children, String email, String phone, Language avatar, String level, boolean blocked, boolean facebookLinked, boolean googleLinked, boolean pushEnabled, String pin, Date created, Date birthdate, int familySize, int annualIncomeId, int shoppingFrequencyId, Tier tier, HashMap<Long, Long> customFieldIdChoiceIdPairs, int occupation) {
        // Chaining first fills the profile fields, including the custom-field copy, through the
        // constructor above. The account fields are assigned after it.
        this(name, gender, maritalStatus, country, city, state, address, zip, district, email, phone, avatar, birthdate, familySize, annualIncomeId, shoppingFrequencyId, children, customFieldIdChoiceIdPairs);
        this.id = id;
        this.scanCards = scanCards;
        this.confirmed = confirmed;
        this.children = children;
        this.level = level;
        this.blocked = blocked;
        this.facebookLinked = facebookLinked;
        this.googleLinked = googleLinked;
        this.pushEnabled = pushEnabled;
        this.pin = pin;
        this.created = created;
        this.tier = tier;
        this.occupation = occupation;
    }

    /**
     * Leaves everything except id and name at defaults: null strings and dates, 0 codes, false
     * flags and an empty custom-field map.
     */
    public CustomerDetails(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public CustomerDetails() {
    }

    public final String getAddress() {
        return this.address;
    }

    /**
     * Autoboxes an int field, so the result is never null and an unset value reads as 0.
     * getFamilySize and getShoppingFrequencyId behave the same way.
     */
    public final Integer getAnnualIncomeId() {
        return this.annualIncomeId;
    }

    public final Date getBirthdate() {
        return this.birthdate;
    }

    public final int getChildren() {
        return this.children;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final Date getCreated() {
        return this.created;
    }

    /**
     * Returns the live HashMap as a raw Map, so adding or removing entries through it changes this
     * object.
     */
    public final Map getCustomFieldIdChoiceIdPairs() {
        return this.customFieldIdChoiceIdPairs;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final String getEmail() {
        return this.email;
    }

    public final Integer getFamilySize() {
        return this.familySize;
    }

    public final int getGender() {
        return this.gender;
    }

    public final long getId() {
        return this.id;
    }

    public final String getLevel() {
        return this.level;
    }

    public final int getMaritalStatus() {
        return this.maritalStatus;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getPin() {
        return this.pin;
    }

    @Override
    public final String toString() {
        // Gender prints as the label from Gender.toLabel, not as its int code.
        return "CustomerDetails{id=" + this.id + ", name='" + this.name + '\'' + ", gender=" + Gender.toLabel(this.gender) + ", scanCards=" + Arrays.toString(this.scanCards) + ", confirmed=" + this.confirmed + ", country='" + this.country + '\'' + ", city='" + this.city + '\'' + ", district='" + this.district + '\'' + ", state='" + this.state + '\'' + ", address='" + this.address + '\'' + ", zip='" + this.zip + '\'' + ", children=" + this.children + ", email='" + this.email + '\'' + ", phone='" + this.phone + '\'' + ", level='" + this.level + '\'' + ", blocked=" + this.blocked + ", hasFacebook=" + this.facebookLinked + ", hasGoogle=" + this.googleLinked + ", hasPush=" + this.pushEnabled + ", pin='" + this.pin + '\'' + ", created=" + this.created + ", birthdate=" + this.birthdate + ", tier=" + this.tier + ", familySize=" + this.familySize + ", annualIncomeIntervalId=" + this.annualIncomeId + ", shoppingFrequencyId=" + this.shoppingFrequencyId + ", customFieldIdChoiceIdPairs=" + this.customFieldIdChoiceIdPairs + '}';
    }

    public final String getToken() {
        return this.token;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // A code of 0 is written as a null string instead of a name. The reader turns each string
        // back into a code through Gender.fromName and HtmlFormatter.fromName.
        dest.writeString(this.gender != 0 ? Gender.toName(this.gender) : null);
        dest.writeString(this.maritalStatus != 0 ? HtmlFormatter.toName(this.maritalStatus) : null);
        // writeStringArray accepts a null array, and createStringArray reads it back as null.
        dest.writeStringArray(this.scanCards);
        dest.writeByte(this.confirmed ? (byte) 1 : (byte) 0);
        dest.writeString(this.country);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.state);
        dest.writeString(this.address);
        dest.writeString(this.zip);
        dest.writeInt(this.children);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeParcelable(this.avatar, 0);
        dest.writeString(this.level);
        dest.writeByte(this.blocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.facebookLinked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.googleLinked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pushEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.pin);
        // A missing date is written as -1.
        dest.writeLong(this.created == null ? -1 : this.created.getTime());
        dest.writeLong(this.birthdate == null ? -1 : this.birthdate.getTime());
        dest.writeParcelable(this.tier, flags);
        dest.writeInt(this.familySize);
        dest.writeInt(this.annualIncomeId);
        dest.writeInt(this.shoppingFrequencyId);
        dest.writeInt(this.occupation);
    }

    /**
     * Reads every value in the order writeToParcel wrote it. Reordering either side shifts all
     * later reads onto the wrong bytes.
     */
    protected CustomerDetails(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.gender = Gender.fromName(in.readString());
        this.maritalStatus = HtmlFormatter.fromName(in.readString());
        this.scanCards = in.createStringArray();
        this.confirmed = in.readByte() != 0;
        this.country = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.state = in.readString();
        this.address = in.readString();
        this.zip = in.readString();
        this.children = in.readInt();
        this.email = in.readString();
        this.phone = in.readString();
        this.avatar = in.readParcelable(Language.class.getClassLoader());
        this.level = in.readString();
        this.blocked = in.readByte() != 0;
        this.facebookLinked = in.readByte() != 0;
        this.googleLinked = in.readByte() != 0;
        this.pushEnabled = in.readByte() != 0;
        this.pin = in.readString();
        // -1 maps back to null. Any other value becomes a Date at that millisecond, so 0 becomes
        // the epoch instant.
        long time = in.readLong();
        this.created = time == -1 ? null : new Date(time);
        long time2 = in.readLong();
        this.birthdate = time2 == -1 ? null : new Date(time2);
        this.tier = in.readParcelable(Tier.class.getClassLoader());
        this.familySize = in.readInt();
        this.annualIncomeId = in.readInt();
        this.shoppingFrequencyId = in.readInt();
        this.occupation = in.readInt();
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final String[] getScanCards() {
        return this.scanCards;
    }

    public final Integer getShoppingFrequencyId() {
        return this.shoppingFrequencyId;
    }

    public final String getState() {
        return this.state;
    }

    public final Tier getTier() {
        return this.tier;
    }

    public final int getExpYear() {
        return this.expYear;
    }

    public final String getZip() {
        return this.zip;
    }

    public final boolean isCardSet() {
        return this.cardSet;
    }

    public final boolean isBlocked() {
        return this.blocked;
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    /**
     * Combines the six address parts with AND, so a single non-empty part, such as only zip, makes
     * the result false.
     */
    public final boolean isAddressEmpty() {
        return CollectionUtils.isEmpty(this.country) && CollectionUtils.isEmpty(this.city) && CollectionUtils.isEmpty(this.district) && CollectionUtils.isEmpty(this.state) && CollectionUtils.isEmpty(this.address) && CollectionUtils.isEmpty(this.zip);
    }

    public final boolean hasFacebook() {
        return this.facebookLinked;
    }

    public final boolean hasGoogle() {
        return this.googleLinked;
    }

    public final boolean hasPush() {
        return this.pushEnabled;
    }

    /**
     * This is the only place token is set. Every constructor leaves it null.
     */
    public final void setToken(String token) {
        this.token = token;
    }

    /**
     * Stores month, year and number and marks the card as set. cardSet stays true after the first
     * call, because no method here clears it.
     */
    public final void setCard(int expMonth, int expYear, String cardNumber, boolean verified) {
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cardNumber = cardNumber;
        this.cardSet = true;
    }

    public final int getExpMonth() {
        return this.expMonth;
    }
}
