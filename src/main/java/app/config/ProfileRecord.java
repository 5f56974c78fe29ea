/*
 * Keeps a customer's profile as separate preference entries, one PrefKey per field, and reads and
 * writes them through the Session methods. update and setCallback copy a CustomerDetails into the
 * store field by field. Along the way, dates become epoch milliseconds, arrays and maps become
 * delimited strings, and a Tier is split into a level and a name. reset writes default values
 * back. Nothing is cached, so every getter reads the store again. Two getters, getUsername and
 * getRegion, pop from a ';'-separated list and write the shortened list back, so reading them
 * changes the store.
 */
package app.config;

import app.loyalty.Credentials;
import app.loyalty.CustomerDetails;
import app.loyalty.Tier;
import app.report.ErrorReportUploader;
import app.rewards.Gender;
import app.prefs.PrefKey;
import app.storage.KeyValueStore;
import app.storage.PreferenceStore;
import app.util.CollectionUtils;

import java.util.Date;
import java.util.Map;

/**
 * The key a method uses is the real contract, not its name: for example, setToken and getCountry
 * share PASSWORD, and setTimeoutSeconds and getRetryLimit share PROFILE_IMAGE_VERSION.
 */
final class ProfileRecord implements Session {
    /**
     * Each PrefKey pairs a value class with a store key name; the casts in the getters below
     * assume the stored value matches that class.
     */
    private static final PrefKey accessToken = new PrefKey(String.class, "ACCESS_TOKEN");
    private static final PrefKey id = new PrefKey(Long.class, "ID");
    private static final PrefKey name = new PrefKey(String.class, "NAME ");
    private static final PrefKey gender = new PrefKey(String.class, "GENDER");
    private static final PrefKey scanCards = new PrefKey(String.class, "SCAN_CARDS");
    private static final PrefKey confirmed = new PrefKey(Boolean.class, "CONFIRMED");
    private static final PrefKey country = new PrefKey(String.class, "COUNTRY");
    private static final PrefKey city = new PrefKey(String.class, "CITY");
    private static final PrefKey district = new PrefKey(String.class, "DISTRICT");
    private static final PrefKey state = new PrefKey(String.class, "STATE");
    private static final PrefKey address = new PrefKey(String.class, "ADDRESS");
    private static final PrefKey zip = new PrefKey(String.class, "ZIP");
    private static final PrefKey children = new PrefKey(Integer.class, "CHILDREN");
    private static final PrefKey email = new PrefKey(String.class, "EMAIL");
    private static final PrefKey phone = new PrefKey(String.class, "PHONE");
    private static final PrefKey level = new PrefKey(String.class, "LEVEL");
    private static final PrefKey blocked = new PrefKey(Boolean.class, "BLOCKED");
    private static final PrefKey hasFacebook = new PrefKey(Boolean.class, "HAS_FACEBOOK");
    private static final PrefKey hasGoogle = new PrefKey(Boolean.class, "HAS_GOOGLE");
    private static final PrefKey hasPush = new PrefKey(Boolean.class, "HAS_PUSH");
    private static final PrefKey pin = new PrefKey(String.class, "PIN");
    private static final PrefKey created = new PrefKey(Long.class, "CREATED");
    private static final PrefKey birthDate = new PrefKey(Long.class, "BIRTH_DATE");
    private static final PrefKey openId = new PrefKey(String.class, "OPEN_ID");
    private static final PrefKey password = new PrefKey(String.class, "PASSWORD");
    private static final PrefKey tierLevel = new PrefKey(Integer.class, "TIER_LEVEL");
    private static final PrefKey tierName = new PrefKey(String.class, "TIER_NAME");

    private static final PrefKey familySize = new PrefKey(Integer.class, "FAMILY_SIZE");
    private static final PrefKey annualIncomeIntervalId = new PrefKey(Integer.class, "ANNUAL_INCOME_INTERVAL_ID");
    private static final PrefKey shoppingFrequencyId = new PrefKey(Integer.class, "SHOPPING_FREQUENCY_ID");
    private static final PrefKey customFieldIdChoiceIdPairs = new PrefKey(String.class, "CUSTOM_FIELD_ID_CHOICE_ID_PAIRS");
    private static final PrefKey pushMessagesToResend = new PrefKey(String.class, "PUSH_MESSAGES_TO_RESEND");
    private static final PrefKey pushMessagesShownToResend = new PrefKey(String.class, "PUSH_MESSAGES_SHOWN_TO_RESEND");
    private static final PrefKey profileImageUrl = new PrefKey(String.class, "PROFILE_IMAGE_URL");
    private static final PrefKey profileImageVersion = new PrefKey(Integer.class, "PROFILE_IMAGE_VERSION");


    /**
     * Declared as KeyValueStore but only ever assigned a PreferenceStore by the constructor, which
     * is why every cast to PreferenceStore below succeeds.
     */
    private KeyValueStore store;

    public ProfileRecord(PreferenceStore store) {
        this.store = store;
    }

    /**
     * Serialises the map as "fieldId, choiceId" entries. The "; " separator is joined after each
     * entry except the last, since idx++ is compared against size - 1, so a two-entry map gets
     * exactly one separator. A null map stores "".
     */
    private void saveCustomFieldPairs(Map customFieldIdChoiceIdPairs) {
        String customFieldPairs = "";
        if (customFieldIdChoiceIdPairs != null) {
            int idx = 0;
            for (Object object : customFieldIdChoiceIdPairs.keySet()) {
                // Keys and values are unboxed as int, so a non-Integer key throws
                // ClassCastException and a null value throws NullPointerException.
                int customFieldId = (int) object;
                int choiceId = (int) customFieldIdChoiceIdPairs.get(customFieldId);
                customFieldPairs += customFieldId + ", " + choiceId;
                // The comparison uses idx before the increment: with size 3, separators follow the
                // entries at idx 0 and 1 but not the one at idx 2.
                if (idx++ < customFieldIdChoiceIdPairs.size() - 1) {
                    customFieldPairs = ErrorReportUploader.joinStrings(customFieldPairs, "; ");
                }
            }
        }

        ((PreferenceStore) this.store).put(ProfileRecord.customFieldIdChoiceIdPairs, customFieldPairs);
    }

    /**
     * A null tier is stored as level -1 and a null name, which getAccount later reads as "no
     * tier".
     */
    private void saveTier(Tier tier) {
        ((PreferenceStore) this.store).put(ProfileRecord.tierLevel, tier != null ? tier.getLevel() : -1);
        ((PreferenceStore) this.store).put(ProfileRecord.tierName, tier != null ? tier.getName() : null);
    }

    /**
     * Returns the value stored under ANNUAL_INCOME_INTERVAL_ID. Unboxing throws
     * NullPointerException if the store yields null for it, for example after setCallback stored a
     * null income id.
     */
    @Override
    public final int getAttemptCount() {
        return (Integer) ((PreferenceStore) this.store).get(ProfileRecord.annualIncomeIntervalId);
    }

    /**
     * Reads CITY, which setCallback fills from CustomerDetails.getCity and reset clears.
     */
    @Override
    public final String getToken() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.city);
    }

    @Override
    public final String getRefreshToken() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.address);
    }

    /**
     * Writes PASSWORD, the same key getCountry reads; reset does not clear it.
     */
    @Override
    public final void setToken(String token) {
        ((PreferenceStore) this.store).put(ProfileRecord.password, token);
    }

    /**
     * A tier is rebuilt only when the stored name is non-empty per CollectionUtils.isEmpty;
     * otherwise null is returned and the stored level (such as -1 from saveTier(null)) is ignored.
     */
    @Override
    public final Tier getAccount() {
        int level = (Integer) ((PreferenceStore) this.store).get(ProfileRecord.tierLevel);
        String name = (String) ((PreferenceStore) this.store).get(ProfileRecord.tierName);
        return CollectionUtils.isEmpty(name) ? null : new Tier(level, name);
    }

    @Override
    public final String getEmail() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.accessToken);
    }

    /**
     * Pushes onto the list in PUSH_MESSAGES_SHOWN_TO_RESEND that getUsername pops from, last in,
     * first out.
     */
    @Override
    public final void setEmail(String email) {
        // Appends to the ';'-separated list.
        String emails = (String) ((PreferenceStore) this.store).get(ProfileRecord.pushMessagesShownToResend);
        // Only null starts a fresh list. A stored "" left by getUsername gives ";x" for email "x",
        // and popping that again returns "x" and stores "".
        String userEmails = emails != null ? (emails + ";" + email) : email;
        ((PreferenceStore) this.store).put(ProfileRecord.pushMessagesShownToResend, userEmails);
    }

    @Override
    public final String getDeviceId() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.phone);
    }

    @Override
    public final void clear() {
        ((PreferenceStore) this.store).put(ProfileRecord.profileImageUrl, null);
    }

    /**
     * A read that changes state: each call removes the returned entry from the stored list.
     */
    @Override
    public final String getUsername() {
        // Takes the last entry off the ';'-separated list.
        final String emails = (String) ((PreferenceStore) this.store).get(ProfileRecord.pushMessagesShownToResend);
        // An empty or null list is returned as it is, without writing anything.
        if (CollectionUtils.isEmpty(emails)) return emails;

        // With no ';' left, the whole string is the last entry, so the list is stored as "" and
        // the single entry is returned.
        int toIndex = emails.lastIndexOf(";");
        if (toIndex < 0) {
            ((PreferenceStore) this.store).put(ProfileRecord.pushMessagesShownToResend, "");
            return emails;
        }

        // Example: "a;b;c" has its last ';' at index 3, so "c" is returned and "a;b" is written
        // back.
        String email = emails.substring(toIndex + 1);
        String userEmails = emails.substring(0, toIndex);
        ((PreferenceStore) this.store).put(ProfileRecord.pushMessagesShownToResend, userEmails);
        return email;
    }

    /**
     * Returns FAMILY_SIZE unboxed; reset stores -1 here, and a null stored by setCallback would
     * make the unboxing throw.
     */
    @Override
    public final int getTimeoutSeconds() {
        return (Integer) ((PreferenceStore) this.store).get(ProfileRecord.familySize);
    }

    /**
     * Reverses setPermissions by splitting the stored SCAN_CARDS string on ", ".
     */
    @Override
    public final String[] getPermissions() {
        // After a null or empty setPermissions the stored "" splits into one empty string, not an
        // empty array. An entry that itself contains ", " comes back as two entries.
        return ((String) ((PreferenceStore) this.store).get(ProfileRecord.scanCards)).split(", ");
    }

    @Override
    public final String getLocale() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.pin);
    }

    /**
     * Same pop as getUsername, but on PUSH_MESSAGES_TO_RESEND, the list setLocale pushes to.
     * Example: "en;fr" returns "fr" and leaves "en".
     */
    @Override
    public final String getRegion() {
        // Takes the last entry off the ';'-separated list.
        final String locales = (String) ((PreferenceStore) this.store).get(ProfileRecord.pushMessagesToResend);
        if (CollectionUtils.isEmpty(locales)) return locales;

        int toIndex = locales.lastIndexOf(";");
        if (toIndex < 0) {
            ((PreferenceStore) this.store).put(ProfileRecord.pushMessagesToResend, "");
            return locales;
        }
        String locale = locales.substring(toIndex + 1);
        String userLocales = locales.substring(0, toIndex);
        ((PreferenceStore) this.store).put(ProfileRecord.pushMessagesToResend, userLocales);
        return locale;
    }

    /**
     * Unboxes ID; reset stores 0L here.
     */
    @Override
    public final long getId() {
        return (Long) ((PreferenceStore) this.store).get(ProfileRecord.id);
    }

    @Override
    public final String getName() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.name);
    }

    @Override
    public final String getState() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.state);
    }

    @Override
    public final String getPhone() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.zip);
    }

    @Override
    public final String getAvatarUrl() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.country);
    }

    /**
     * Stores the access token first, then copies the customer details.
     */
    @Override
    public final void update(Credentials credentials, String openId, String email) {
        String token = credentials.getAccessToken();
        ((PreferenceStore) this.store).put(ProfileRecord.accessToken, token);
        CustomerDetails customerDetails = credentials.getCustomerDetails();
        // setCallback also writes EMAIL from the customer details; the email parameter written two
        // lines later overwrites it, so this call must stay before that write.
        this.setCallback(customerDetails);
        ((PreferenceStore) this.store).put(ProfileRecord.openId, openId);
        ((PreferenceStore) this.store).put(ProfileRecord.email, email);
    }

    /**
     * Converts the stored GENDER code back through Gender.fromCode; setCallback stores "" when the
     * details report gender 0.
     */
    @Override
    public final int getLoginCount() {
        return Gender.fromCode((String) ((PreferenceStore) this.store).get(ProfileRecord.gender));
    }

    /**
     * Pushes onto PUSH_MESSAGES_TO_RESEND for getRegion to pop later, last in, first out.
     */
    @Override
    public final void setLocale(String locale) {
        // Appends to the ';'-separated list.
        String locales = (String) ((PreferenceStore) this.store).get(ProfileRecord.pushMessagesToResend);
        String userLocales = locales != null ? (locales + ";" + locale) : locale;
        ((PreferenceStore) this.store).put(ProfileRecord.pushMessagesToResend, userLocales);
    }

    /**
     * Builds SCAN_CARDS by joining the entries with ", " between neighbours, so ["a","b"] gets one
     * separator. Null stores "".
     */
    @Override
    public final void setPermissions(String[] permissions) {
        String scan = "";
        if (permissions != null) {
            for (int idx = 0; idx < permissions.length; idx++) {
                scan += permissions[idx];
                // Only entries before the last get the separator, so no trailing ", " is left for
                // getPermissions to split on.
                if (idx < permissions.length - 1) scan = ErrorReportUploader.joinStrings(scan, ", ");
            }
        }
        ((PreferenceStore) this.store).put(ProfileRecord.scanCards, scan);
    }

    /**
     * Writes PIN, which getLocale reads; setCallback routes CustomerDetails.getPin through here
     * and reset passes null.
     */
    @Override
    public final void setPhone(String phone) {
        ((PreferenceStore) this.store).put(ProfileRecord.pin, phone);
    }

    @Override
    public final String getStatus() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.openId);
    }

    /**
     * Reads PASSWORD, the key setToken writes.
     */
    @Override
    public final String getCountry() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.password);
    }

    /**
     * Reads PROFILE_IMAGE_VERSION, which only setTimeoutSeconds writes; reset leaves it alone, so
     * a never-written value can fail on unboxing.
     */
    @Override
    public final int getRetryLimit() {
        return (Integer) ((PreferenceStore) this.store).get(ProfileRecord.profileImageVersion);
    }

    @Override
    public final String getSource() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.email);
    }

    /**
     * Reads PROFILE_IMAGE_URL, filled by setCallback from CustomerDetails.getToken and set to null
     * by clear.
     */
    @Override
    public final String getTag() {
        return (String) ((PreferenceStore) this.store).get(ProfileRecord.profileImageUrl);
    }

    /**
     * Writes PROFILE_IMAGE_VERSION, read back by getRetryLimit.
     */
    @Override
    public final void setTimeoutSeconds(int timeoutSeconds) {
        ((PreferenceStore) this.store).put(ProfileRecord.profileImageVersion, timeoutSeconds);
    }

    /**
     * Reads BIRTH_DATE through getLong, matching the putLong writes in setCallback and reset; a
     * null value gives a null Date, otherwise a Date at those epoch milliseconds.
     */
    @Override
    public final Date getLastUpdated() {
        Long timestamp = (Long) ((PreferenceStore) this.store).getLong(ProfileRecord.birthDate);
        return timestamp != null ? new Date(timestamp) : null;
    }

    /**
     * Writes a default for every profile field setCallback fills. It leaves PASSWORD,
     * PROFILE_IMAGE_URL, PROFILE_IMAGE_VERSION and both ';'-separated lists untouched.
     */
    @Override
    public final void reset() {
        ((PreferenceStore) this.store).put(ProfileRecord.accessToken, null);
        ((PreferenceStore) this.store).put(ProfileRecord.id, 0L);
        ((PreferenceStore) this.store).put(ProfileRecord.name, null);
        ((PreferenceStore) this.store).put(ProfileRecord.gender, Gender.toCode(3));
        // Goes through the helpers so the stored defaults match their formats: "" for scan cards,
        // false for confirmed, null for PIN.
        this.setPermissions(null);
        this.setActive(false);

        ((PreferenceStore) this.store).put(ProfileRecord.country, null);
        ((PreferenceStore) this.store).put(ProfileRecord.city, null);
        ((PreferenceStore) this.store).put(ProfileRecord.district, null);
        ((PreferenceStore) this.store).put(ProfileRecord.state, null);
        ((PreferenceStore) this.store).put(ProfileRecord.address, null);
        ((PreferenceStore) this.store).put(ProfileRecord.zip, null);
        ((PreferenceStore) this.store).put(ProfileRecord.children, 0);
        ((PreferenceStore) this.store).put(ProfileRecord.email, null);
        ((PreferenceStore) this.store).put(ProfileRecord.phone, null);
        ((PreferenceStore) this.store).put(ProfileRecord.level, null);
        ((PreferenceStore) this.store).put(ProfileRecord.blocked, false);
        ((PreferenceStore) this.store).put(ProfileRecord.hasFacebook, false);
        ((PreferenceStore) this.store).put(ProfileRecord.hasGoogle, false);
        ((PreferenceStore) this.store).put(ProfileRecord.hasPush, false);
        this.setPhone(null);
        ((PreferenceStore) this.store).put(ProfileRecord.created, null);
        ((PreferenceStore) this.store).putLong(ProfileRecord.birthDate, null);
        ((PreferenceStore) this.store).put(ProfileRecord.openId, null);

        // Stores level -1 and a null name, so getAccount returns null afterwards.
        this.saveTier(null);

        ((PreferenceStore) this.store).put(ProfileRecord.familySize, -1);
        ((PreferenceStore) this.store).put(ProfileRecord.annualIncomeIntervalId, -1);
        ((PreferenceStore) this.store).put(ProfileRecord.shoppingFrequencyId, -1);

        // Stores "" as the custom-field pairs.
        this.saveCustomFieldPairs(null);
    }

    @Override
    public final boolean isActive() {
        return (Boolean) ((PreferenceStore) this.store).get(ProfileRecord.confirmed);
    }

    @Override
    public final int getVersion() {
        return (Integer) ((PreferenceStore) this.store).get(ProfileRecord.shoppingFrequencyId);
    }

    @Override
    public final void setActive(boolean confirmed) {
        ((PreferenceStore) this.store).put(ProfileRecord.confirmed, confirmed);
    }

    /**
     * Copies each CustomerDetails field into its key, using the helpers for gender, scan cards,
     * confirmation, PIN, tier and custom fields. A null customerDetails throws on the first getter
     * call.
     */
    @Override
    public final void setCallback(CustomerDetails customerDetails) {
        long id = customerDetails.getId();
        ((PreferenceStore) this.store).put(ProfileRecord.id, id);
        String name = customerDetails.getName();
        ((PreferenceStore) this.store).put(ProfileRecord.name, name);
        int gender = customerDetails.getGender();
        // Gender 0 is stored as "" rather than passed to Gender.toCode.
        String code = gender != 0 ? Gender.toCode(gender) : "";
        ((PreferenceStore) this.store).put(ProfileRecord.gender, code);
        String scan[] = customerDetails.getScanCards();
        this.setPermissions(scan);
        boolean isConfirmed = customerDetails.isConfirmed();
        this.setActive(isConfirmed);
        String country = customerDetails.getCountry();
        ((PreferenceStore) this.store).put(ProfileRecord.country, country);
        String city = customerDetails.getCity();
        ((PreferenceStore) this.store).put(ProfileRecord.city, city);
        String district = customerDetails.getDistrict();
        ((PreferenceStore) this.store).put(ProfileRecord.district, district);
        String state = customerDetails.getState();
        ((PreferenceStore) this.store).put(ProfileRecord.state, state);
        String address = customerDetails.getAddress();
        ((PreferenceStore) this.store).put(ProfileRecord.address, address);
        String zip = customerDetails.getZip();
        ((PreferenceStore) this.store).put(ProfileRecord.zip, zip);
        int children = customerDetails.getChildren();
        ((PreferenceStore) this.store).put(ProfileRecord.children, children);
        String email = customerDetails.getEmail();
        ((PreferenceStore) this.store).put(ProfileRecord.email, email);
        String phone = customerDetails.getPhone();
        ((PreferenceStore) this.store).put(ProfileRecord.phone, phone);
        String level = customerDetails.getLevel();
        ((PreferenceStore) this.store).put(ProfileRecord.level, level);
        boolean blocked = customerDetails.isBlocked();
        ((PreferenceStore) this.store).put(ProfileRecord.blocked, blocked);
        boolean hasFacebook = customerDetails.hasFacebook();
        ((PreferenceStore) this.store).put(ProfileRecord.hasFacebook, hasFacebook);
        boolean hasGoogle = customerDetails.hasGoogle();
        ((PreferenceStore) this.store).put(ProfileRecord.hasGoogle, hasGoogle);
        boolean hasPush = customerDetails.hasPush();
        ((PreferenceStore) this.store).put(ProfileRecord.hasPush, hasPush);
        String pin = customerDetails.getPin();
        this.setPhone(pin);
        Date date = customerDetails.getCreated();
        // Dates are stored as epoch milliseconds, or null when absent.
        Long created = date != null ? date.getTime() : null;
        ((PreferenceStore) this.store).put(ProfileRecord.created, created);
        Date birthdate = customerDetails.getBirthdate();
        // The birth date goes through putLong, because getLastUpdated reads it with getLong.
        Long birthdate2 = birthdate != null ? birthdate.getTime() : null;
        ((PreferenceStore) this.store).putLong(ProfileRecord.birthDate, birthdate2);
        Tier tier = customerDetails.getTier();
        this.saveTier(tier);

        // These Integer values are stored as they come, including null, so the int getters that
        // unbox them can throw afterwards.
        Integer familySize = customerDetails.getFamilySize();
        ((PreferenceStore) this.store).put(ProfileRecord.familySize, familySize);
        Integer income = customerDetails.getAnnualIncomeId();
        ((PreferenceStore) this.store).put(ProfileRecord.annualIncomeIntervalId, income);
        Integer frequency = customerDetails.getShoppingFrequencyId();
        ((PreferenceStore) this.store).put(ProfileRecord.shoppingFrequencyId, frequency);

        Map customFieldIdChoiceIdPairs = customerDetails.getCustomFieldIdChoiceIdPairs();
        this.saveCustomFieldPairs(customFieldIdChoiceIdPairs);

        // The value of CustomerDetails.getToken is kept under PROFILE_IMAGE_URL, which getTag
        // returns and clear removes.
        String imageUrl = customerDetails.getToken();
        ((PreferenceStore) this.store).put(ProfileRecord.profileImageUrl, imageUrl);
    }
}
