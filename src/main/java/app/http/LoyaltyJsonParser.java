/*
 * Turns JSON from the loyalty server into the app's model objects: business deals, customer
 * sessions and profiles, discounts, programs with their rewards, voucher templates, items,
 * donations, tiers and events, plus app settings and server lists. Public entry points take a raw
 * string or a JSONObject and fan out into the protected helpers. parseProgramDetails is the hub:
 * it calls parseReward, parseDiscount, parseVoucherTemplate, parseDonation, parseEvent, parseImage
 * and parseTier, and recurses into itself for running campaigns and a parent program. The four
 * small readers at the top set the null conventions: an absent or JSON-null key becomes null or a
 * given default. Every method is static and the class holds no fields, so calls need no order, and
 * each string entry point throws NullPointerException for input that CollectionUtils.isNullOrEmpty
 * flags before any parsing.
 */
package app.http;

import app.text.HtmlFormatter;

import app.rewards.CardData;
import app.rewards.CashbackRule;
import app.rewards.Event;
import app.rewards.EventType;
import app.rewards.Gender;
import app.rewards.ImageKeys;
import app.rewards.ImageSize;
import app.rewards.NonStandardThumbnail;
import app.model.ProgramIcon;
import app.rewards.ImageSource;

import app.loyalty.AppSettings;
import app.loyalty.Cashback;
import app.loyalty.CardPhoto;
import app.loyalty.Coupon;
import app.loyalty.CashbackCoupon;
import app.loyalty.Credentials;
import app.loyalty.CustomerDetails;
import app.loyalty.Discount;
import app.loyalty.DonationItem;
import app.loyalty.Deal;
import app.loyalty.ServerImage;
import app.loyalty.Location;
import app.loyalty.LoyaltyCard;
import app.loyalty.MerchantItem;
import app.loyalty.NonStandardWidthImage;
import app.loyalty.Placeholder;
import app.loyalty.Program;
import app.loyalty.ProductItem;
import app.loyalty.RgbColor;
import app.loyalty.Tier;
import app.loyalty.Thumbnail;
import app.loyalty.ThumbnailRef;
import app.loyalty.ThumbnailSize;

import app.text.DateFormatter;
import app.language.Language;

import app.parcel.ParcelWriter;

import app.util.CollectionUtils;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyJsonParser {
    /**
     * Gives null when the key is missing, is JSON null, or holds a string that isNullOrEmpty
     * flags. Any other text goes to a new DateFormatter built with the default locale, whose
     * ParseException propagates. Every date in this class passes through here, so one malformed
     * date aborts the whole object being parsed.
     */
    protected static Date parseDate(JSONObject jsonObject_, String key) throws ParseException, JSONException {
        String readString = readString(jsonObject_, key);
        return CollectionUtils.isNullOrEmpty(readString) ? (Date) null : new DateFormatter(Locale.getDefault(), 0).parse(readString);
    }

    /**
     * The value is read as a string first, so both the number 3.5 and the text "3.5" give 3.5. A
     * missing or null key gives null, and non-numeric text makes Double.parseDouble throw
     * NumberFormatException.
     */
    protected static Double readDouble(JSONObject jsonObject_, String key) throws JSONException {
        String readString = readString(jsonObject_, key);
        return CollectionUtils.isNullOrEmpty(readString) ? (Double) null : Double.valueOf(Double.parseDouble(readString));
    }

    /**
     * isNull is true both for a missing key and for JSON null, so either case returns
     * defaultValue. A present value that is not numeric still makes getInt throw JSONException.
     * For example, {"familySize":null} with default -1 gives -1.
     */
    protected static int readIntOrDefault(JSONObject jsonObject_, String key, int defaultValue) throws JSONException {
        return jsonObject_.isNull(key) ? defaultValue : jsonObject_.getInt(key);
    }

    /**
     * Guarding with has and isNull keeps callers from ever seeing the literal text "null".
     * getString renders non-string values as text, so callers also use a non-null result as a
     * presence test for nested objects such as "logo", "image" or "program".
     */
    protected static String readString(JSONObject jsonObject_, String key) throws JSONException {
        return (jsonObject_.has(key) && !jsonObject_.isNull(key)) ? jsonObject_.getString(key) : null;
    }

    /**
     * Builds a Deal from a business object. id and category are required. The logo, the promo
     * image and the two lookup lists are optional. Text fields may come back null.
     */
    public static Deal parseBusiness(JSONObject jsonObject_) throws ParseException, JSONException {
        NonStandardWidthImage logo;
        long id = jsonObject_.getLong("id");
        String name = readString(jsonObject_, "name");
        long category = (long) jsonObject_.getInt("category");
        String phone = readString(jsonObject_, "phone");
        String website = readString(jsonObject_, "website");
        String currency = readString(jsonObject_, "currency");
        // Presence test via readString: a logo object comes back as its text. Only a missing or
        // JSON-null logo skips this block.
        if (readString(jsonObject_, "logo") != null) {
            JSONObject logoJSON = jsonObject_.getJSONObject("logo");
            long logoId = logoJSON.getLong("id");
            String resourcePath = readString(logoJSON, "resourcePath");
            boolean pathIsValid = logoJSON.getBoolean("pathIsValid");
            Date uploadTime = parseDate(logoJSON, "uploadTime");
            JSONArray thumbnailsJSON = logoJSON.getJSONArray("thumbnails");
            ArrayList thumbnails = new ArrayList();
            for (int i = 0; i < thumbnailsJSON.length(); i++) {
                NonStandardThumbnail nonStandardThumbnail = null;
                JSONObject thumbnailJSON = thumbnailsJSON.getJSONObject(i);
                boolean thumbnailPathIsValid = thumbnailJSON.getBoolean("pathIsValid");
                String thumbnailPath = readString(thumbnailJSON, "resourcePath");
                int size = thumbnailJSON.getInt("size");
                Date lastModified = parseDate(thumbnailJSON, "lastModified");
                // Only thumbnails with pathIsValid true are kept. Unlike parseImage there is no
                // size lookup, so any integer size is stored as it is in the NonStandardThumbnail.
                if (thumbnailPathIsValid) {
                    nonStandardThumbnail = new NonStandardThumbnail(size, thumbnailPath, lastModified);
                }
                if (nonStandardThumbnail != null) {
                    thumbnails.add(nonStandardThumbnail);
                }
            }
            // The logo is dropped when no thumbnail survived and its own path is invalid. For
            // example, pathIsValid false with two invalid thumbnails gives null, while pathIsValid
            // true with no thumbnails gives an image with an empty list.
            logo = CollectionUtils.isEmptyList(thumbnails) && !pathIsValid ? null : new NonStandardWidthImage(logoId, resourcePath, pathIsValid, thumbnails, uploadTime);
        } else {
            logo = null;
        }
        // parseImage applies the same rule, so even a present promoImage can end up null.
        ServerImage jalmevelImage = readString(jsonObject_, "promoImage") != null ? parseImage(jsonObject_.getJSONObject("promoImage")) : null;
        jsonObject_.optJSONObject("settings");
        Placeholder placeholder = new Placeholder();
        ArrayList shoppingFrequencies;
        // The list stays null, not empty, when the key is missing or null; an empty array gives an
        // empty list. Each entry is stored as a ParcelWriter holding defaultFrequencyName and the
        // numeric id.
        if (!jsonObject_.isNull("shoppingFrequencies")) {
            shoppingFrequencies = new ArrayList();
            JSONArray frequenciesJSON = jsonObject_.getJSONArray("shoppingFrequencies");
            for (int i = 0; i < frequenciesJSON.length(); i++) {
                JSONObject frequencyJSON = frequenciesJSON.getJSONObject(i);
                int frequencyId = frequencyJSON.getInt("id");
                readString(frequencyJSON, "frequencyKey");
                shoppingFrequencies.add(new ParcelWriter(readString(frequencyJSON, "defaultFrequencyName"), frequencyId));
            }
        } else {
            shoppingFrequencies = null;
        }
        ArrayList incomeIntervals;
        if (!jsonObject_.isNull("annualIncomeIntervals")) {
            incomeIntervals = new ArrayList();
            JSONArray intervalsJSON = jsonObject_.getJSONArray("annualIncomeIntervals");
            for (int i = 0; i < intervalsJSON.length(); i++) {
                JSONObject intervalJSON = intervalsJSON.getJSONObject(i);
                // Each interval becomes an RgbColor of id, fromIncome and toIncome, with -1 for a
                // missing or null bound. For example, {"id":4,"fromIncome":100000,"toIncome":null}
                // gives (4, 100000, -1).
                incomeIntervals.add(new RgbColor(intervalJSON.getInt("id"), readIntOrDefault(intervalJSON, "fromIncome", -1), readIntOrDefault(intervalJSON, "toIncome", -1)));
            }
        } else {
            incomeIntervals = null;
        }
        String overview = readString(jsonObject_, "overview");
        String description = readString(jsonObject_, "description");
        // -1 marks a count the server did not send.
        int numUsers = jsonObject_.optInt("numUsers", -1);
        int maxUsers = jsonObject_.optInt("maxUsers", -1);
        ArrayList rates = new ArrayList();
        if (jsonObject_.has("rates")) {
            JSONArray ratesJSON = jsonObject_.getJSONArray("rates");
            for (int i = 0; i < ratesJSON.length(); i++) {
                JSONObject rateJSON = ratesJSON.getJSONObject(i);
                // Each rate pairs the business currency code read above with the symbol of the
                // rate's nested currency object. That object and its symbol are required, or
                // getJSONObject or getString throws.
                rates.add(new ProductItem(rateJSON.getInt("id"), rateJSON.getDouble("rate"), currency, rateJSON.getJSONObject("currency").getString("symbol")));
            }
        }
        return new Deal(id, name, category, phone, website, logo, currency, rates, placeholder, overview, description, numUsers, maxUsers, jalmevelImage, shoppingFrequencies, incomeIntervals);
    }

    /**
     * A session is the details object plus accessToken and welcomeMessage. The last two may be
     * null, but details must be a JSON object or getJSONObject throws.
     */
    public static Credentials parseCustomerSession(String json) throws ParseException, JSONException {
        if (CollectionUtils.isNullOrEmpty(json)) {
            throw new NullPointerException("No customer details acquired.");
        }
        JSONObject jsonObject = new JSONObject(json);
        CustomerDetails customerDetails = parseCustomer(jsonObject.getJSONObject("details"));
        return new Credentials(customerDetails, readString(jsonObject, "accessToken"), readString(jsonObject, "welcomeMessage"));
    }

    /**
     * Most profile fields are optional, with fixed defaults: id -1, booleans false, children 0,
     * points 0, and -1 for the three coded choices. The JSON date fields may still throw
     * ParseException.
     */
    public static CustomerDetails parseCustomer(JSONObject customerJSON) throws ParseException, JSONException {
        CustomerDetails details;
        long id = customerJSON.optLong("id", -1L);
        String name = readString(customerJSON, "name");
        // Gender and marital status arrive as names and are turned into int codes by
        // Gender.fromName and HtmlFormatter.fromName.
        int genderCode = Gender.fromName(readString(customerJSON, "gender"));
        int maritalStatusCode = HtmlFormatter.fromName(readString(customerJSON, "maritalStatus"));
        String[] cardIDs = null;
        // cardIDs stays null when scanCards is absent. Each element is converted with toString, so
        // a numeric card id 1234 is stored as "1234".
        if (customerJSON.has("scanCards")) {
            JSONArray cardArray = customerJSON.getJSONArray("scanCards");
            cardIDs = new String[cardArray.length()];
            for (int i = 0; i < cardArray.length(); ++i) {
                cardIDs[i] = cardArray.get(i).toString();
            }
        }
        boolean confirmed = customerJSON.optBoolean("confirmed", false);
        String country = readString(customerJSON, "country");
        String city = readString(customerJSON, "city");
        // The JSON keys differ from the local names: "district" fills neighborhood, "state" fills
        // streetName and "address" fills streetNumber, and the constructor receives them in that
        // order.
        String neighborhood = readString(customerJSON, "district");
        String streetName = readString(customerJSON, "state");
        String streetNumber = readString(customerJSON, "address");
        String zip = readString(customerJSON, "zip");
        int children = customerJSON.optInt("children", 0);
        String email = readString(customerJSON, "email");
        String phone = readString(customerJSON, "phone");
        Language language = new Language(readString(customerJSON, "lang"), null, true);
        String level = readString(customerJSON, "level");
        boolean isBlocked = customerJSON.optBoolean("blocked", false);
        boolean hasFacebook = customerJSON.optBoolean("hasFacebook", false);
        boolean hasGoogle = customerJSON.optBoolean("hasGoogle", false);
        boolean hasPush = customerJSON.optBoolean("hasPush", false);
        String pin = readString(customerJSON, "pin");
        Date dateRegistered = parseDate(customerJSON, "created");
        Date dateOfBirth = parseDate(customerJSON, "birthDate");
        Tier tier = customerJSON.isNull("tier") ? null : parseTier(customerJSON.getJSONObject("tier"));
        // These three codes use -1 for "not chosen". They are boxed here and unboxed with intValue
        // in the constructor call.
        Integer familySizeCode = readIntOrDefault(customerJSON, "familySize", -1);
        Integer incomeCode = readIntOrDefault(customerJSON, "annualIncomeIntervalId", -1);
        Integer frequencyCode = readIntOrDefault(customerJSON, "shoppingFrequencyId", -1);
        HashMap customFields = new HashMap();
        // Values are keyed by the nested field.id. Because HashMap.put replaces, a repeated field
        // id keeps its last value: entries for field 7 with values 1 then 3 leave 7→3.
        if (!customerJSON.isNull("customFieldValues")) {
            JSONArray customFieldsArray = customerJSON.optJSONArray("customFieldValues");
            for (int i = 0; i < customFieldsArray.length(); ++i) {
                JSONObject customFieldJSON = customFieldsArray.getJSONObject(i);
                int fieldId = customFieldJSON.getJSONObject("field").getInt("id");
                int fieldValue = customFieldJSON.getInt("value");
                customFields.put(fieldId, fieldValue);
            }
        }
        int points = customerJSON.isNull("points") ? 0 : customerJSON.getInt("points");
        // optJSONObject gives null when the key is missing or not an object, and then the
        // profile-completion step below is skipped.
        JSONObject remainingFields = customerJSON.optJSONObject("remainingUntilProfileFull");
        String profileImageURL = readString(customerJSON, "profileImageURL");
        details = new CustomerDetails(id, name, genderCode, maritalStatusCode, cardIDs, confirmed, country, city, neighborhood, streetName, streetNumber, 
                zip, children, email, phone, language, level, isBlocked, hasFacebook, hasGoogle, hasPush, pin, dateRegistered, dateOfBirth, familySizeCode.intValue(),
                incomeCode.intValue(), frequencyCode.intValue(), tier, customFields, points);

        // setCard runs only when toFill is positive. With toFill 0, the remaining,
        // remainingMethodNames and alreadyFilled values from the server are not applied.
        if (remainingFields != null) {
            int remaining = remainingFields.optInt("remaining", 0);
            int toFill = remainingFields.optInt("toFill", 0);
            String fieldNames = remainingFields.optString("remainingMethodNames", null);
            boolean alreadyFilled = remainingFields.optBoolean("alreadyFilled", false);
            if (toFill > 0) {
                details.setCard(remaining, toFill, fieldNames, alreadyFilled);
            }
        }
        // The profile image URL is not a constructor argument; it is applied afterwards through
        // setToken.
        details.setToken(profileImageURL);
        return details;
    }

    /**
     * Builds a Discount and its ranges. A nested overridden discount goes through this same
     * method, so nesting depth follows the server data. enabled and valid default to true.
     */
    public static Discount parseDiscount(JSONObject discountJSON) throws ParseException, JSONException {
        ArrayList<Location> discountRanges;
        Discount overriddenDiscount;
        Discount parsedDiscount;
        Log.v("j", "discount: " + discountJSON);
        long id = discountJSON.getLong("id");
        String name = readString(discountJSON, "name");
        String description = readString(discountJSON, "description");
        boolean enabled = discountJSON.optBoolean("enabled", true);
        boolean valid = discountJSON.optBoolean("valid", true);
        ProgramIcon.fromName(readString(discountJSON, "programType"));
        Date validFrom = parseDate(discountJSON, "activeFrom");
        Date validTill = parseDate(discountJSON, "activeTo");
        long programId = discountJSON.optLong("programId");
        boolean isIncludedInWishlist = discountJSON.optBoolean("isIncludedInWishlist", false);
        String businessCurrencyCode = readString(discountJSON, "businessCurrency");
        Tier tier = discountJSON.isNull("tier") ? null : parseTier(discountJSON.getJSONObject("tier"));
        // The overridden discount is fetched as text, since getString renders a nested object as
        // JSON. It is then re-parsed with new JSONObject and passed to parseDiscount. A missing,
        // null or empty value leaves it null.
        String overriddenDiscountJSON = readString(discountJSON, "overriddenDiscount");
        if (CollectionUtils.isNullOrEmpty(overriddenDiscountJSON)) {
            overriddenDiscount = null;
        } else if (CollectionUtils.isNullOrEmpty(overriddenDiscountJSON)) {
            throw new NullPointerException("No discount acquired.");
        } else {
            overriddenDiscount = parseDiscount(new JSONObject(overriddenDiscountJSON));
        }
        discountRanges = new ArrayList();
        // discountRanges is required; a missing array throws JSONException. Each range spans
        // leftValue to rightValue and carries discountPercentage.
        JSONArray drJSON = discountJSON.getJSONArray("discountRanges");
        for (int i = 0; i < drJSON.length(); i++) {
            long businessId;
            String businessName;
            JSONObject elementJSON = drJSON.getJSONObject(i);
            long discountRangeId = elementJSON.getLong("id");
            double fromValue = elementJSON.getDouble("leftValue");
            double toValue = elementJSON.getDouble("rightValue");
            double rate = elementJSON.getDouble("discountPercentage");
            // A range either embeds its discount object, which supplies the id and name, or
            // carries only discountId (0 when absent, via optLong) with a null name.
            if (elementJSON.has("discount")) {
                JSONObject discountObject = elementJSON.getJSONObject("discount");
                businessId = discountObject.getLong("id");
                businessName = readString(discountObject, "name");
            } else {
                businessId = elementJSON.optLong("discountId");
                businessName = null;
            }
            Location discountRange = new Location(discountRangeId, businessId, businessName, fromValue, toValue, rate);
            discountRanges.add(discountRange);
        }
        parsedDiscount = new Discount(id, name, description, enabled, valid, validFrom, validTill, overriddenDiscount, discountRanges, isIncludedInWishlist, businessCurrencyCode, programId, tier);
        return parsedDiscount;
    }


    /**
     * id and points are required. The images list stays empty when the key is missing or null.
     * Otherwise each image goes through parseImages, so entries may be null.
     */
    protected static DonationItem parseDonation(JSONObject donationJSON) throws ParseException, JSONException {
        long id = donationJSON.getLong("id");
        String name =  readString(donationJSON, "name");
        String title =  readString(donationJSON, "title");
        String description =  readString(donationJSON, "description");
        int points = donationJSON.getInt("points");
        ArrayList<ServerImage> images = new ArrayList<>();
        if (!donationJSON.isNull("images")) {
            images = parseImages(donationJSON.getJSONArray("images"));

        }
        ServerImage facebookShareImage = null;
        if (!donationJSON.isNull("facebookShareImage")) {
            // The share image is null when absent or when parseImage rejects it.
            facebookShareImage = parseImage(donationJSON.getJSONObject("facebookShareImage"));
        }
        String donationConfirmation =  readString(donationJSON, "donationConfirmation");
        String thankYouTitle =  readString(donationJSON, "thankYouTitle");
        String thankYouMessage =  readString(donationJSON, "thankYouMessage");
        String facebookShareTitle =  readString(donationJSON, "facebookShareTitle");
        String facebookShareDescription =  readString(donationJSON, "facebookShareDescription");
        String facebookShareUrl =  readString(donationJSON, "facebookShareUrl");

        DonationItem donationItem = new DonationItem(id, name, title, description, points, images,
                donationConfirmation, thankYouTitle, thankYouMessage,
                facebookShareImage, facebookShareTitle, facebookShareDescription, facebookShareUrl);
        return donationItem;
    }
    /**
     * "enabled" is required and checked first: a disabled event returns null before any other
     * field is read. parseProgramDetails skips those nulls. receiverPoints defaults to 0.
     */
    protected static Event parseEvent(JSONObject eventJSON) throws ParseException, JSONException {
        Event event = null;
        if (!eventJSON.getBoolean("enabled")) { return null; }
        long id = eventJSON.getLong("id");
        int points = eventJSON.getInt("points");
        int receiverPoints = eventJSON.optInt("receiverPoints", 0);
        EventType eventType = EventType.fromName(readString(eventJSON, "event"));
        ProgramIcon programType = ProgramIcon.fromName(readString(eventJSON, "programType"));
        Date validFrom = parseDate(eventJSON, "activeFrom");
        Date validTill = parseDate(eventJSON, "activeTo");
        Tier tier = eventJSON.isNull("tier") ? null : parseTier(eventJSON.getJSONObject("tier"));
        event = new Event(id, points, receiverPoints, eventType, programType, validFrom, validTill, tier);
        return event;
    }

    /**
     * Only id and name are read. A friend is returned only when the id is positive and the name is
     * non-empty; otherwise the result is null and callers must handle that.
     */
    public static CustomerDetails parseFriend(String json) throws JSONException {
        if (CollectionUtils.isNullOrEmpty(json)) {
            throw new NullPointerException("No friend details acquired.");
        }
        JSONObject jsonObject = new JSONObject(json);
        CustomerDetails friend = null;
        long id = (long) jsonObject.getInt("id");
        String name = readString(jsonObject, "name");
        if (id > 0 && !CollectionUtils.isNullOrEmpty(name)) {
            friend = new CustomerDetails(id, name);
        }
        return friend;
    }

    /**
     * A thumbnail is kept only when its pathIsValid is true and ImageSize.fromWidth maps its width
     * to a non-null size. Any other entry is silently skipped.
     */
    protected static ServerImage parseImage(JSONObject imageJSON) throws ParseException, JSONException {
        long imageId = imageJSON.getLong("id");
        String resourcePath = readString(imageJSON, "resourcePath");
        boolean pathIsValid = imageJSON.getBoolean("pathIsValid");
        Date uploadTime = parseDate(imageJSON, "uploadTime");
        JSONArray thumbnailsJSON = imageJSON.getJSONArray("thumbnails");
        ArrayList<Thumbnail> thumbnails = new ArrayList<Thumbnail>();
        for (int i = 0; i < thumbnailsJSON.length(); ++i) {
            JSONObject jo = thumbnailsJSON.getJSONObject(i);
            boolean pathIsValid2 = jo.getBoolean("pathIsValid");
            String resourcePath2 = readString(jo, "resourcePath");
            int intSize = jo.getInt("size");
            Date lastModified = parseDate(jo, "lastModified");
            Thumbnail thumbnail = null;
            ImageSize size = ImageSize.fromWidth(intSize);
            if (size != null && pathIsValid2) {
                thumbnail = new Thumbnail(resourcePath2, size, lastModified);
            }
            if (thumbnail != null) {
                thumbnails.add(thumbnail);
            }
        }
        // An image with no usable thumbnail and an invalid main path becomes null. A valid main
        // path alone is enough to return an image with an empty thumbnail list.
        if (CollectionUtils.isEmptyList(thumbnails) && !pathIsValid) {
            return null;
        }
        return new ServerImage(imageId, resourcePath, pathIsValid, thumbnails, uploadTime);
    }

    /**
     * Elements are parsed in array order. A null from parseImage is added as it is, so the list
     * length always equals the array length and entries can be null.
     */
    protected static ArrayList parseImages(JSONArray imagesJSON) throws ParseException, JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < imagesJSON.length(); ++i) {
            list.add(parseImage(imagesJSON.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Every setting except the neighborhoods, allowEmployeeToGiveCashback and
     * maxNumChildrenBeforeMore is read with getBoolean or getInt. Any other missing flag or limit
     * therefore throws JSONException before AppSettings is built.
     */
    public static AppSettings parseJalmevelServers(String json) throws JSONException {
        if (CollectionUtils.isNullOrEmpty(json)) {
            throw new NullPointerException("No jalmevel servers acquired.");
        }
        JSONObject jsonObject = new JSONObject(json);
        String defaultCountry = readString(jsonObject, "defaultCountry");
        String defaultLocale = readString(jsonObject, "defaultLocale");
        String activationType = readString(jsonObject, "activationType");
        boolean allowRegistrationNoConfirmation = jsonObject.getBoolean("allowUserNoRegistration");
        boolean allowEmptyEmail = jsonObject.getBoolean("allowEmptyEmail");
        boolean mustHaveAddress = jsonObject.getBoolean("requireEmptyOrCorrectAddress");
        boolean mustHaveCityAndCountry = jsonObject.getBoolean("requireCustomerCountryAndCity");
        boolean mustHaveStreet = jsonObject.getBoolean("requireCustomerAddress");
        boolean mustHaveGender = jsonObject.getBoolean("requireCustomerGender");
        boolean mustHaveDob = jsonObject.getBoolean("requireCustomerBirthdate");
        boolean mustHavePhone = jsonObject.getBoolean("requireCustomerPhone");
        int minAge = jsonObject.getInt("minAge");
        int maxAge = jsonObject.getInt("maxAge");
        jsonObject.getInt("minCardIdLength");
        int minPasswordLength = jsonObject.getInt("minPasswordLength");
        int maxPasswordLength = jsonObject.getInt("maxPasswordLength");
        jsonObject.getInt("minPinLength");
        jsonObject.getInt("maxPinLength");
        boolean hasCurrencyRates = jsonObject.getBoolean("hasCurrencyRates");
        boolean hasPinPasswords = jsonObject.getBoolean("pinRequired");
        boolean hasSystemTiers = jsonObject.getBoolean("hasSystemTiers");
        jsonObject.optBoolean("allowEmployeeToGiveCashback");
        jsonObject.optInt("maxNumChildrenBeforeMore", -1);

        AppSettings appSettings = new AppSettings(defaultCountry, defaultLocale, activationType,
                allowRegistrationNoConfirmation, allowEmptyEmail, mustHaveAddress,
                mustHaveCityAndCountry, mustHaveStreet, mustHaveGender, mustHaveDob, mustHavePhone,
                minAge, maxAge, minPasswordLength, maxPasswordLength, hasCurrencyRates,
                hasPinPasswords, hasSystemTiers);

        // Group the optional neighborhoods by lower-cased city name
        JSONArray neighborhoodsArray = jsonObject.optJSONArray("neighborhoods");
        JSONObject neighborhoodObject;
        List<String> cityNeighborhoods;
        // Checking for null in the loop condition skips grouping when there is no array. Lists are
        // created in the map returned by getNeighborhoods, and names are appended in array order.
        // For example, (Lyon, Centre) then (LYON, Croix) give "lyon" → [Centre, Croix].
        for (int i = 0; neighborhoodsArray!=null && i < neighborhoodsArray.length(); ++i) {
            neighborhoodObject = neighborhoodsArray.getJSONObject(i);
            String city = neighborhoodObject.getString("city");
            String neighborhood = neighborhoodObject.getString("name");
            cityNeighborhoods = appSettings.getNeighborhoods().get(city.toLowerCase());
            if (cityNeighborhoods==null) {
                cityNeighborhoods = new ArrayList<String>();
                appSettings.getNeighborhoods().put(city.toLowerCase(), cityNeighborhoods);
            }
            cityNeighborhoods.add(neighborhood);
        }
        return appSettings;
    }

    public static ArrayList parseOptionalServers(String json) throws MalformedURLException, JSONException {
        if (CollectionUtils.isNullOrEmpty(json)) {
            throw new NullPointerException("No optional servers acquired.");
        }
        ArrayList arrayList = new ArrayList();
        JSONArray jsonArray = new JSONArray(json);
        // Each element becomes an ImageSource of endpoint URL, mediaContext URL and name. An empty
        // or absent URL string gives null. A malformed one throws MalformedURLException, which
        // aborts the whole list. "id" must be present or getLong throws.
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            jsonObject.getLong("id");
            URL url = null;
            String jsonStr = readString(jsonObject, "endpoint");
            URL endpoint = CollectionUtils.isNullOrEmpty(jsonStr) ? null : new URL(jsonStr);
            String jStr = readString(jsonObject, "mediaContext");
            if (!CollectionUtils.isNullOrEmpty(jStr)) {
                url = new URL(jStr);
            }
            String displayName = readString(jsonObject, "name");
            readString(jsonObject, "operatorName");
            arrayList.add(new ImageSource(endpoint, url, displayName));
        }

        return arrayList;
    }

    public static Program parseProgram(String json) throws ParseException, JSONException {
        Program program = null;
        if (CollectionUtils.isNullOrEmpty(json)) {
            throw new NullPointerException("No program acquired.");
        }
        JSONObject jsonObject = new JSONObject(json);
        // An object with no keys, such as "{}", makes the method return null rather than a
        // Program.
        if (jsonObject.keys().hasNext()) {
           return parseProgramDetails( jsonObject);
        }
        return program;
    }

    /**
     * rewards, discounts and voucherTemplates are required arrays and throw when missing. items,
     * donations, campaigns, cashbacks, events, tiers and cashbackRules are optional and default to
     * empty lists.
     */
    protected static Program parseProgramDetails(JSONObject programJSON) throws ParseException, JSONException {
        long id = (long) programJSON.getInt("id");
        String name = readString(programJSON, "name");
        String description = readString(programJSON, "description");
        boolean enabled = programJSON.optBoolean("enabled", true);
        String businessName = readString(programJSON, "businessName");
        JSONArray rewardsJSON = programJSON.getJSONArray("rewards");
        ArrayList rewards = new ArrayList();
        for (int i = 0; i < rewardsJSON.length(); i++) {
            JSONObject rewardJSON = rewardsJSON.getJSONObject(i);
            Log.v("j", "Reward json: " + rewardJSON);
            rewards.add(parseReward(rewardJSON));
        }
        JSONArray discountsJSON = programJSON.getJSONArray("discounts");
        ArrayList discounts = new ArrayList();
        for (int i = 0; i < discountsJSON.length(); i++) {
            discounts.add(parseDiscount(discountsJSON.getJSONObject(i)));
        }
        JSONArray templatesJSON = programJSON.getJSONArray("voucherTemplates");
        ArrayList voucherTemplates = new ArrayList();
        for (int i = 0; i < templatesJSON.length(); i++) {
            voucherTemplates.add(parseVoucherTemplate(templatesJSON.getJSONObject(i)));
        }
        ArrayList items = new ArrayList();
        if (!programJSON.isNull("items")) {
            JSONArray itemsJSON = programJSON.getJSONArray("items");
            items = new ArrayList();
            for (int i = 0; i < itemsJSON.length(); i++) {
                JSONObject itemJSON = itemsJSON.getJSONObject(i);
                long itemId = itemJSON.getLong("id");
                String itemName = readString(itemJSON, "name");
                String barcode = readString(itemJSON, "barcode");
                // amount stays 0.0 when missing or null, and points defaults to 0 through
                // readIntOrDefault.
                double amount = 0.0;
                if (!itemJSON.isNull("amount")) {
                    amount = itemJSON.getDouble("amount");
                }
                int itemPoints = readIntOrDefault(itemJSON, "points", 0);
                boolean itemEnabled = itemJSON.optBoolean("enabled", true);
                Date itemValidFrom = parseDate(itemJSON, "activeFrom");
                Date itemValidTill = parseDate(itemJSON, "activeTo");
                // The product's image is preferred. The item's own image is used only when there
                // is no product object or it has no image object.
                JSONObject productJSON = itemJSON.optJSONObject("product");
                JSONObject imageJSON = productJSON==null ? null : productJSON.optJSONObject("image");
                if (imageJSON == null) {
                    imageJSON = itemJSON.optJSONObject("image");
                }
                ServerImage itemImage = imageJSON == null ? null : parseImage(imageJSON);
                Tier resolveTier = itemJSON.isNull("tier") ? null : parseTier(itemJSON.getJSONObject("tier"));
                items.add(new MerchantItem(itemId, itemName, barcode, amount, itemPoints, itemValidFrom, itemValidTill, resolveTier, itemImage, itemEnabled));
            }
        }
        ArrayList donations = new ArrayList();
        if (!programJSON.isNull("donations")) {
            JSONArray donationsJSON = programJSON.getJSONArray("donations");
            donations = new ArrayList();
            for (int i = 0; i < donationsJSON.length(); i++) {
                donations.add(parseDonation(donationsJSON.getJSONObject(i)));
            }
        }

        ProgramIcon programType = ProgramIcon.fromName(readString(programJSON, "programType"));
        String businessCurrencyCode = readString(programJSON, "currency");
        Date dateRegistered = parseDate(programJSON, "created");
        Date validFrom = parseDate(programJSON, "activeFrom");
        Date validTill = parseDate(programJSON, "activeTo");
        ServerImage programImage= null;
        Program parentProgram = null;
        // Presence test through readString, as with the logo in parseBusiness: a nested image
        // object yields non-null text.
        if (readString(programJSON, "image") != null) {
            programImage= parseImage(programJSON.getJSONObject("image"));
        }
        JSONArray runningCampaignsJSON = programJSON.optJSONArray("runningCampaigns");
        ArrayList runningCampaigns = new ArrayList();
        if (runningCampaignsJSON != null) {
            for (int i = 0; i < runningCampaignsJSON.length(); i++) {
                // Running campaigns are full programs parsed recursively, so each campaign must
                // also carry the required rewards, discounts and voucherTemplates arrays.
                runningCampaigns.add(parseProgramDetails(runningCampaignsJSON.getJSONObject(i)));
            }
        }
        JSONArray cashbacksJSON = programJSON.optJSONArray("cashbacks");
        ArrayList cashbacks = new ArrayList();
        if (cashbacksJSON != null) {
            for (int i = 0; i < cashbacksJSON.length(); i++) {
                JSONObject cashbackJSON = cashbacksJSON.getJSONObject(i);
                long rewardId = cashbackJSON.getLong("id");
                String rewardName = readString(cashbackJSON, "name");
                double rewardAmount = cashbackJSON.getDouble("amount");
                // A cashback coupon takes only id, name, amount and activeTo; amount is required.
                Date date  = parseDate(cashbackJSON, "activeTo");
                CashbackCoupon coupon = new CashbackCoupon(rewardId, rewardName, rewardAmount, date);
                cashbacks.add(coupon);
            }
        }
        JSONArray eventsJSON = programJSON.optJSONArray("events");
        ArrayList events = new ArrayList();
        if (eventsJSON != null) {
            Event event;
            for (int i = 0; i < eventsJSON.length(); i++) {
                event =  parseEvent(eventsJSON.getJSONObject(i));
                // Disabled events come back as null from parseEvent and are left out, so this list
                // holds enabled events only.
                if (event != null) {
                    events.add(event);
                }
            }
        }
        if (readString(programJSON, "program") != null) {
            // The parent program is parsed recursively. If it has its own "program" key, parsing
            // continues up that chain.
            parentProgram = parseProgramDetails(programJSON.getJSONObject("program"));
        }
        String referralQRCode = null;
        // The code sits inside an object that uses the same key, "referralQRCode", for the text.
        JSONObject referralQRCodeObject = programJSON.optJSONObject("referralQRCode");
        if(referralQRCodeObject != null){
            referralQRCode = readString(referralQRCodeObject, "referralQRCode");
        }
        ArrayList tiers = new ArrayList();
        ArrayList icons = new ArrayList();
        double money;
        int points;
        Date to;
        // Each entry wraps a tier object with money and points thresholds. A missing activeTo
        // falls back to the program's own activeTo, and may itself be null. For example, an entry
        // without a date in a program active to some date inherits that date.
        if (!programJSON.isNull("tiers")) {
            JSONArray tiersJSON = programJSON.getJSONArray("tiers");
            for (int i = 0; i < tiersJSON.length(); i++) {
                JSONObject tierEntryJSON = tiersJSON.getJSONObject(i);
                Tier parseTier = parseTier(tierEntryJSON.getJSONObject("tier"));
                tiers.add(parseTier);
                money = tierEntryJSON.getDouble("money");
                points = tierEntryJSON.getInt("points");
                to = parseDate(tierEntryJSON, "activeTo");
                if (to == null) {
                    to = validTill;
                }
                // Two CardData objects are made per tier. (money, points, tier, to) goes into the
                // list passed to Program, and (points, money), in that argument order, is attached
                // to the tier through setIcon.
                icons.add(new CardData(money, points, parseTier, to));
                parseTier.setIcon(new CardData(points, money));
            }
        }
        ArrayList rules = new ArrayList();
        if (!programJSON.isNull("cashbackRules")) {
            JSONArray cashbackRulesJSON = programJSON.getJSONArray("cashbackRules");
            for (int i = 0; i < cashbackRulesJSON.length(); i++) {
                JSONObject cashbackRuleJSON = cashbackRulesJSON.getJSONObject(i);
                // Each rule needs minTransactionAmount, transactionPercentage and a tier object;
                // its two dates are optional.
                rules.add(new CashbackRule(readString(cashbackRuleJSON, "name"), cashbackRuleJSON.getDouble("minTransactionAmount"), cashbackRuleJSON.getDouble("transactionPercentage"), parseTier(cashbackRuleJSON.getJSONObject("tier")), parseDate(cashbackRuleJSON, "activeFrom"), parseDate(cashbackRuleJSON, "activeTo")));
            }
        }
        // "PPAMOUNT" maps to 1. Any other value, including a missing one, maps to 2.
        int rewardType = "PPAMOUNT".equals(readString(programJSON, "programRewardType"))? 1: 2;
        boolean pointsCalculatedAfterDiscount = programJSON.optBoolean("pointsCalculatedAfterDiscount");
        Program program = new Program(id, name, description, enabled, businessName, rewards,
                discounts, voucherTemplates, items, donations, icons, programType, businessCurrencyCode,
                dateRegistered, validFrom, validTill, runningCampaigns, cashbacks, programImage,
                parentProgram, events, referralQRCode, rules, tiers, rewardType, pointsCalculatedAfterDiscount);
        return program;
    }


    /**
     * points and quantityFree are required. Numeric extras default to 0 through optInt, and
     * enabled and valid default to true.
     */
    protected static Coupon parseReward(JSONObject rewardJSON) throws ParseException, JSONException {
        Coupon coupon;
        long rewardId = rewardJSON.getLong("id");
        String rewardName = readString(rewardJSON, "name");
        int rewardPoints = rewardJSON.getInt("points");
        int rewardQuantityFree = rewardJSON.getInt("quantityFree");
        boolean rewardEnabled = rewardJSON.optBoolean("enabled", true);
        int rewardGiven = rewardJSON.optInt("given");
        boolean rewardValid = rewardJSON.optBoolean("valid", true);
        Date rewardActiveFrom = parseDate(rewardJSON, "activeFrom");
        Date rewardActiveTo = parseDate(rewardJSON, "activeTo");
        long rewardProgramId = rewardJSON.optLong("programId");
        JSONObject rewardObject = rewardJSON.optJSONObject("reward");

        // The nested reward's image is preferred, with the reward JSON's own image as the
        // fallback. Either may end up null after parseImage.
        JSONObject imageJSON = rewardObject==null ? null : rewardObject.optJSONObject("image");
        if (imageJSON == null) {
            imageJSON = rewardJSON.optJSONObject("image");
        }
        ServerImage rewardImage = imageJSON ==null ? null : parseImage(imageJSON);

        boolean rewardIsIncludedInWishlist = rewardJSON.optBoolean("isIncludedInWishlist", false);
        String rewardBusinessCurrency = readString(rewardJSON, "businessCurrency");
        int rewardCustomerPointsInBusiness = rewardJSON.optInt("customerPointsInBusiness");
        Tier rewardTier = rewardJSON.isNull("tier") ? null : parseTier(rewardJSON.getJSONObject("tier"));


        Cashback rewardCashback = null;
        // has plus isNull skips the cashback for a missing or null value. When present, both
        // points and amount inside it are required.
        if (rewardJSON.has("points_amount") && !rewardJSON.isNull("points_amount")) {
            JSONObject pointsAmountJSON = rewardJSON.getJSONObject("points_amount");
            rewardCashback = new Cashback(pointsAmountJSON.getInt("points"), pointsAmountJSON.getDouble("amount"));
        }
        int rewardNumNewBarcodes = rewardJSON.optInt("numNewBarcodes");
        coupon = new Coupon(rewardId, rewardName, rewardPoints, rewardQuantityFree, rewardEnabled,
                rewardGiven, rewardValid, rewardActiveFrom, rewardActiveTo, rewardImage, rewardCashback,
                rewardIsIncludedInWishlist, rewardBusinessCurrency, rewardCustomerPointsInBusiness,
                rewardProgramId, rewardTier, rewardNumNewBarcodes);
        return coupon;
    }

    /**
     * id and businessId default to 0; level and generatedTier are required. A thumbnail is kept
     * only when ThumbnailSize.fromPixels recognises its size. There is no pathIsValid check here,
     * and each ThumbnailRef carries the tier id.
     */
    protected static Tier parseTier(JSONObject tierJSON) throws ParseException, JSONException {
        long id = tierJSON.optLong("id");
        String name = readString(tierJSON, "name");
        int level = tierJSON.getInt("level");
        long businessId = tierJSON.optLong("businessId");
        boolean generatedTier = tierJSON.getBoolean("generatedTier");
        ArrayList thumbnails= new ArrayList();
        if (!tierJSON.isNull("thumbnails")) {
            JSONArray thumbnailsJSON = tierJSON.getJSONArray("thumbnails");
            for (int i = 0; i < thumbnailsJSON.length(); i++) {
                JSONObject thumbnailJSON = thumbnailsJSON.getJSONObject(i);
                String resourcePath = readString(thumbnailJSON, "resourcePath");
                int size = thumbnailJSON.getInt("size");
                Date lastModified = parseDate(thumbnailJSON, "lastModified");
                ThumbnailSize thumbnailSize = ThumbnailSize.fromPixels(size);
                if (thumbnailSize != null) {
                    thumbnails.add(new ThumbnailRef(id, resourcePath, thumbnailSize, lastModified));
                }
            }
        }
        return new Tier(id, name, level, businessId, generatedTier, thumbnails);
    }

    /**
     * A null argument throws NullPointerException. The template is optional, but "paid" is
     * required and becomes isUsed.
     */
    public static CardPhoto parseVoucher(JSONObject voucherJSON) throws ParseException, JSONException {
        if (voucherJSON == null) {
            throw new NullPointerException("No voucher acquired.");
        }
        long id = voucherJSON.getLong("id");
        LoyaltyCard template = null;
        JSONObject voucherTemplateJSON = voucherJSON.optJSONObject("voucherTemplate");
        if (voucherTemplateJSON != null) {
            template = parseVoucherTemplate(voucherTemplateJSON);
        }
        String qrCodeData = readString(voucherJSON, "qrCode");
        String status = readString(voucherJSON, "status");
        boolean isUsed = voucherJSON.getBoolean("paid");
        Date validTill = parseDate(voucherJSON, "activeTo");
        Log.v("j", "Voucher: " + voucherJSON);
        return new CardPhoto(id, template, qrCodeData, status, isUsed, validTill);
    }


    /**
     * points, amount and quantityFree are required. The other counters default to 0 through
     * optInt, while enabled and valid default to true. The image and tier are optional.
     */
    public static LoyaltyCard parseVoucherTemplate(JSONObject voucherTemplateJSON) throws ParseException, JSONException {
        Log.v("j", "resolveVoucherTemplate: " + voucherTemplateJSON);
        long id = voucherTemplateJSON.getLong("id");
        String name = readString(voucherTemplateJSON, "name");
        String description = readString(voucherTemplateJSON, "description");
        boolean enabled = voucherTemplateJSON.optBoolean("enabled", true);
        int pointsToUse = voucherTemplateJSON.getInt("points");
        int qrX = voucherTemplateJSON.optInt("qrX");
        int qrY = voucherTemplateJSON.optInt("qrY");
        long programId = voucherTemplateJSON.optLong("programId");
        double cashbackValue = voucherTemplateJSON.getDouble("amount");
        // quantity becomes the overall limit, quantityUsed the used count, and quantityFree the
        // per-customer limit.
        int quantityLimit = voucherTemplateJSON.optInt("quantity");
        int quantityUsed = voucherTemplateJSON.optInt("quantityUsed");
        int quantityLimitPerCustomer = voucherTemplateJSON.getInt("quantityFree");
        int numVouchers = voucherTemplateJSON.optInt("numVouchers", 0);
        ProgramIcon.fromName(readString(voucherTemplateJSON, "programType"));
        int limitPerUser = voucherTemplateJSON.optInt("limitPerUser");
        boolean valid = voucherTemplateJSON.optBoolean("valid", true);
        int iconType = ImageKeys.rewardTypeFromName(readString(voucherTemplateJSON, "type"));
        // Fall back to the legacy "voucherType" field when "type" gives no known type
        if (iconType == 0) {
            iconType = ImageKeys.rewardTypeFromName(readString(voucherTemplateJSON, "voucherType"));
        }
        parseDate(voucherTemplateJSON, "activeFrom");
        Date validTill = parseDate(voucherTemplateJSON, "activeTo");
        boolean isIncludedInWishlist = voucherTemplateJSON.optBoolean("isIncludedInWishlist", false);
        String businessCurrencyCode = readString(voucherTemplateJSON, "businessCurrency");
        int customerPointsInBusiness = voucherTemplateJSON.optInt("customerPointsInBusiness");
        JSONObject optJSONObject = voucherTemplateJSON.optJSONObject("image");
        ServerImage jalmevelImage = optJSONObject==null ? null : parseImage(optJSONObject);
        Tier resolveTier = voucherTemplateJSON.isNull("tier") ? null : parseTier(voucherTemplateJSON.getJSONObject("tier"));
        LoyaltyCard loyaltyCard = new LoyaltyCard(id, name, description, enabled, pointsToUse, qrX, qrY, programId, cashbackValue, quantityLimit, quantityUsed, quantityLimitPerCustomer, numVouchers, jalmevelImage, valid, iconType, validTill, isIncludedInWishlist, businessCurrencyCode, customerPointsInBusiness, resolveTier, limitPerUser);
        return loyaltyCard;
    }

    /**
     * Parses the voucher objects of the optional json array `vouchers`.
     */
    protected static ArrayList<CardPhoto> parseVouchers(JSONObject jsonObject) throws ParseException, JSONException {
        ArrayList<CardPhoto> vouchers = new ArrayList<CardPhoto>();
        JSONArray jsonArray = jsonObject.optJSONArray("vouchers");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                // getJSONObject throws JSONException for any element that is not an object, which
                // aborts the whole list rather than skipping that entry.
                JSONObject voucherJSON = jsonArray.getJSONObject(i);
                CardPhoto v = LoyaltyJsonParser.parseVoucher(voucherJSON);
                vouchers.add(v);
            }
        }
        return vouchers;
    }
}
