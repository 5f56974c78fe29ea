/*
 * Turns JSON response bodies from the server into model objects: paged transaction histories, card
 * ids and statuses, map venues and clusters, notification messages, referral details, vouchers,
 * wishlist entries, categories and exclusive offers. Each public method takes a raw string, except
 * parseBusinessVenue, which takes a JSONObject and calls itself for nested hot-deal venues. Shared
 * pieces such as strings, dates, images, programs, vouchers and discounts go to LoyaltyJsonParser
 * helpers. Most methods throw NullPointerException with a message when CollectionUtils.isEmpty
 * reports the input empty. parseReferralDetails returns null instead, and parseNotifications and
 * parseItemList pass the text straight to the JSON constructor. Keys read with get* throw
 * JSONException when absent; opt*, isNull checks and readString handle optional ones.
 */
package api;

import android.net.Uri;

import app.rewards.model.TransactionTypes;

import app.http.LoyaltyJsonParser;
import app.loyalty.Deal;
import app.loyalty.BusinessVenue;
import app.loyalty.CardPhoto;
import app.loyalty.Coupon;
import app.loyalty.CouponStatus;
import app.loyalty.CustomerDetails;
import app.loyalty.Discount;
import app.loyalty.DonationItem;
import app.loyalty.HotDeal;
import app.loyalty.ServerImage;
import app.loyalty.LoyaltyCard;
import app.loyalty.Program;
import app.loyalty.Venue;
import app.rewards.model.ExclusiveOffer;
import app.rewards.model.HistoryRecord;
import app.rewards.model.OfferBasket;
import app.rewards.model.OfferType;
import app.rewards.model.RewardItem;
import app.rewards.model.RewardPoints;
import app.rewards.model.SearchResult;
import app.rewards.model.VenueGroups;
import app.rewards.model.VenueSearchPage;
import app.rewards.model.VenueSummary;
import android.util.Pair;
import app.rewards.CachedImage;
import app.rewards.Category;
import app.rewards.Event;
import app.messages.Message;
import app.util.CollectionUtils;
import app.text.CurrencyFormatter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser extends LoyaltyJsonParser {
  /**
   * Builds one page of HistoryRecord objects from bonusTransactions. str is given to a
   * CurrencyFormatter that formats each record's currency field. The page, numRows, totalPages and
   * totalCount keys are required and go straight into the VenueSearchPage.
   */
  public static VenueSearchPage parseTransactionHistory(String content, String str)
      throws ParseException, JSONException {
    if (!CollectionUtils.isEmpty(content)) {
      JSONObject jSONObject = new JSONObject(content);
      int i = jSONObject.getInt("page");
      int i2 = jSONObject.getInt("numRows");
      int i3 = jSONObject.getInt("totalPages");
      int i4 = jSONObject.getInt("totalCount");
      jSONObject.getInt("totalPoints");
      ArrayList arrayList = new ArrayList();
      JSONArray jSONArray = jSONObject.getJSONArray("bonusTransactions");
      for (int i5 = 0; i5 < jSONArray.length(); i5++) {
        JSONObject jSONObject2 = jSONArray.getJSONObject(i5);
        long j = jSONObject2.getLong("id");
        String readString = LoyaltyJsonParser.readString(jSONObject2, "rewardName");
        int i6 = jSONObject2.getInt("points");
        boolean z = jSONObject2.getBoolean("needsApproval");
        String readString2 = LoyaltyJsonParser.readString(jSONObject2, "venueName");
        String readString3 = LoyaltyJsonParser.readString(jSONObject2, "businessName");
        double d = jSONObject2.getDouble("amount");
        // cashbackAmount is optional and becomes 0.0 when absent, while amount is required and
        // throws if missing.
        double optDouble = jSONObject2.optDouble("cashbackAmount", 0.0d);
        String readString4 = LoyaltyJsonParser.readString(jSONObject2, "currency");
        boolean z2 = jSONObject2.getBoolean("disabled");
        Date parseDate = LoyaltyJsonParser.parseDate(jSONObject2, "dateDisabled");
        Date parseDate2 = LoyaltyJsonParser.parseDate(jSONObject2, "created");
        String readString5 = LoyaltyJsonParser.readString(jSONObject2, "voucher");
        RewardPoints rewardPoints = null;
        CardPhoto parseVoucher;
        // The voucher arrives as JSON text inside a string field. It is parsed into a CardPhoto
        // only when non-empty, and stays null otherwise.
        if (CollectionUtils.isEmpty(readString5)) {
          parseVoucher = null;
        } else {
          if (CollectionUtils.isEmpty(readString5)) {
            throw new NullPointerException("No voucher acquired.");
          }
          parseVoucher = parseVoucher(new JSONObject(readString5));
        }
        // discountTransaction is also nested JSON text. When present, only its discountPercentage
        // reaches the record, as a RewardPoints. For example, a percentage of 15 gives new
        // RewardPoints(15); with no discount transaction the record gets null.
        readString5 = LoyaltyJsonParser.readString(jSONObject2, "discountTransaction");
        if (!CollectionUtils.isEmpty(readString5)) {
          if (CollectionUtils.isEmpty(readString5)) {
            throw new NullPointerException("No discount transaction acquired.");
          }
          JSONObject jSONObject3 = new JSONObject(readString5);
          jSONObject3.getLong("id");
          int i7 = jSONObject3.getInt("discountPercentage");
          jSONObject3.getDouble("amount");
          jSONObject3.getDouble("amountToBeDiscounted");
          jSONObject3.getDouble("amountWithoutDiscount");
          String readString6 = LoyaltyJsonParser.readString(jSONObject3, "discount");
          if (!CollectionUtils.isEmpty(readString6)) {
            if (CollectionUtils.isEmpty(readString6)) {
              throw new NullPointerException("No discount acquired.");
            }
            parseDiscount(new JSONObject(readString6));
          }
          rewardPoints = new RewardPoints(i7);
        }
        // donation and event are read as JSON objects. receivedFrom and sentTo are read as strings
        // and parsed by parseFriend. Each becomes null when the key is null or missing.
        DonationItem parseDonation = !jSONObject2.isNull("donation")
            ? LoyaltyJsonParser.parseDonation(jSONObject2.getJSONObject("donation")) : null;
        CustomerDetails parseFriend = !jSONObject2.isNull("receivedFrom")
            ? LoyaltyJsonParser.parseFriend(LoyaltyJsonParser.readString(jSONObject2, "receivedFrom")) : null;
        CustomerDetails parseFriend2 = !jSONObject2.isNull("sentTo")
            ? LoyaltyJsonParser.parseFriend(LoyaltyJsonParser.readString(jSONObject2, "sentTo")) : null;
        Event parseEvent = !jSONObject2.isNull("event")
            ? LoyaltyJsonParser.parseEvent(jSONObject2.getJSONObject("event")) : null;
        int a = TransactionTypes.a(LoyaltyJsonParser.readString(jSONObject2, "type"));
        // Transfers between friends map the raw type to a received/sent variant
        if (parseFriend != null) {
          // With a sender set, raw types 2, 19 and 20 become 19; types 22, 23 and 5 become 22;
          // anything else becomes 17. For example, type 5 received from a friend is stored as 22.
          // receivedFrom wins when both friends are present.
          if (a == 2 || a == 19 || a == 20) {
            a = 19;
          } else {
            a = (a == 22 || a == 23 || a == 5) ? 22 : 17;
          }
        } else if (parseFriend2 != null) {
          // With only a recipient set, types 2, 19 and 20 become 20; types 22 and 23 become 23;
          // anything else becomes 18. Records with neither friend keep the mapped type unchanged.
          if (a == 2 || a == 19 || a == 20) {
            a = 20;
          } else {
            a = (a == 23 || a == 22) ? 23 : 18;
          }
        }
        // A new formatter is built for every record, each from the same str.
        String format = new CurrencyFormatter(str).format(readString4);
        arrayList.add(new HistoryRecord(j, a, readString, i6, z, readString2, readString3, d,
            format, optDouble, z2, parseDate, parseDate2, parseVoucher, rewardPoints, parseDonation, parseFriend,
            parseFriend2, parseEvent));
      }
      // The fourth argument is the server's totalCount, while the last is the number of records
      // parsed on this page. For example, 45 in total with 20 on this page gives 45 and 20.
      return new VenueSearchPage(i, i2, i3, i4, arrayList, arrayList.size());
    }
    throw new NullPointerException("No history records page acquired.");
  }

  /**
   * Returns the cardId string from the response object. Empty input throws NullPointerException
   * rather than returning null.
   */
  public static String parseCardId(String content) throws JSONException {
    if (!CollectionUtils.isEmpty(content)) {
      return LoyaltyJsonParser.readString(new JSONObject(content), "cardId");
    }
    throw new NullPointerException("No Acme card id acquired.");
  }

  /**
   * Reads two required arrays. businessVenues are fully parsed through parseBusinessVenue, and
   * clusters become VenueSummary entries. The result keeps both lists in server order.
   */
  public static VenueGroups parseMapTiles(String content) throws ParseException, JSONException {
    if (!CollectionUtils.isEmpty(content)) {
      ArrayList arrayList = new ArrayList();
      ArrayList arrayList2 = new ArrayList();
      JSONObject jSONObject = new JSONObject(content);
      JSONArray jSONArray = jSONObject.getJSONArray("businessVenues");
      // Doubles as the cluster index for the while loop below.
      int i = 0;
      for (int i2 = 0; i2 < jSONArray.length(); i2++) {
        arrayList.add(parseBusinessVenue(jSONArray.getJSONObject(i2)));
      }
      JSONArray jSONArray2 = jSONObject.getJSONArray("clusters");
      while (i < jSONArray2.length()) {
        JSONObject jSONObject2 = jSONArray2.getJSONObject(i);
        long j = jSONObject2.getLong("bid");
        Double readDouble = LoyaltyJsonParser.readDouble(jSONObject2, "lat");
        Double readDouble2 = LoyaltyJsonParser.readDouble(jSONObject2, "lng");
        String readString = LoyaltyJsonParser.readString(jSONObject2, "name");
        Double readDouble3 = LoyaltyJsonParser.readDouble(jSONObject2, "dist");
        // cnt is required, while the coordinates, name, distance and userCardId go through the
        // readString and readDouble helpers.
        int i3 = jSONObject2.getInt("cnt");
        String readString2 = LoyaltyJsonParser.readString(jSONObject2, "userCardId");
        jSONObject2.optInt("userPoints");
        arrayList2.add(new VenueSummary(j, readDouble, readDouble2, readString, readDouble3, i3, readString2));
        i++;
      }
      return new VenueGroups(arrayList, arrayList2);
    }
    throw new NullPointerException("No map tiles content acquired.");
  }

  /**
   * The input must be a top-level JSON array with no emptiness check, so an empty string throws
   * JSONException. Every Message gets 0L as its first argument and j as its fourth.
   */
  public static ArrayList parseNotifications(long j, String str) throws ParseException, JSONException {
    JSONArray jSONArray = new JSONArray(str);
    ArrayList arrayList = new ArrayList();
    for (int i = 0; i < jSONArray.length(); i++) {
      JSONObject jSONObject = jSONArray.getJSONObject(i);
      String readString = LoyaltyJsonParser.readString(jSONObject, "description");
      String readString2 = LoyaltyJsonParser.readString(jSONObject, "title");
      String readString3 = LoyaltyJsonParser.readString(jSONObject, "previewUrl");
      String readString4 = LoyaltyJsonParser.readString(jSONObject, "url");
      String readString5 = LoyaltyJsonParser.readString(jSONObject, "urlButtonText");
      // A missing id becomes 0.
      long optLong = jSONObject.optLong("id", 0L);
      // read becomes false when the key is missing or null, and maxNumberPrompts defaults to 0.
      arrayList.add(new Message(0L,
          readString,
          LoyaltyJsonParser.parseDate(jSONObject, "created"),
          j,
          optLong,
          readString2,
          readString3,
          readString4,
          !jSONObject.isNull("read") && jSONObject.getBoolean("read"),
          readString5,
          jSONObject.optInt("maxNumberPrompts", 0)));
    }
    return arrayList;
  }

  /**
   * Returns null, not an exception, for empty input. activeProgram is optional, and the point
   * counts fall back to 0 and the link and code to empty strings when absent. businessDetails is
   * required and throws JSONException if missing.
   */
  public static RewardItem parseReferralDetails(String content) throws ParseException, JSONException {
    if (CollectionUtils.isEmpty(content)) {
      return null;
    }
    JSONObject jSONObject = new JSONObject(content);
    Program activeProgram = !jSONObject.isNull("activeProgram")
        ? LoyaltyJsonParser.parseProgramDetails(jSONObject.getJSONObject("activeProgram")) : null;
    int customerPoints = jSONObject.optInt("customerPoints");
    int superPoints = jSONObject.optInt("superPoints");
    String inviteLink = jSONObject.optString("inviteLink");
    String referralCode = jSONObject.optString("referralCode");
    Deal business = LoyaltyJsonParser.parseBusiness(jSONObject.getJSONObject("businessDetails"));
    return new RewardItem(activeProgram, business, customerPoints, superPoints, inviteLink, referralCode);
  }

  public static ArrayList parseItemList(String response) throws ParseException, JSONException {
    // The vouchers are read from the top-level object, with no paging fields and no emptiness
    // check.
    return LoyaltyJsonParser.parseVouchers(new JSONObject(response));
  }

  public static SearchResult parseVoucherPage(String str) throws ParseException, JSONException {
    if (!CollectionUtils.isEmpty(str)) {
      JSONObject jSONObject = new JSONObject(str);
      int i = jSONObject.getInt("page");
      int i2 = jSONObject.getInt("numRows");
      int i3 = jSONObject.getInt("totalPages");
      int i4 = jSONObject.getInt("totalCount");
      ArrayList parseVouchers = LoyaltyJsonParser.parseVouchers(jSONObject);
      // The fifth argument is the number of vouchers parsed on this page, next to the server's
      // totalCount.
      return new SearchResult(i, i2, i3, i4, parseVouchers.size(), parseVouchers);
    }
    throw new NullPointerException("No vouchers acquired.");
  }

  public static OfferBasket parseWishlistPage(String str) throws ParseException, JSONException {
    if (!CollectionUtils.isEmpty(str)) {
      JSONObject jSONObject = new JSONObject(str);
      int i = jSONObject.getInt("page");
      int i2 = jSONObject.getInt("numRows");
      int i3 = jSONObject.getInt("totalPages");
      int i4 = jSONObject.getInt("totalCount");
      JSONArray jSONArray = jSONObject.getJSONArray("entries");
      ArrayList arrayList = new ArrayList();
      ArrayList arrayList2 = new ArrayList();
      ArrayList arrayList3 = new ArrayList();
      ArrayList arrayList4 = new ArrayList();
      for (int i5 = 0; i5 < jSONArray.length(); i5++) {
        JSONObject jSONObject2 = jSONArray.getJSONObject(i5);
        // fromKey maps the entry's type string to an OfferType, whose ordinal picks the list
        // below.
        OfferType fromKey = OfferType.fromKey(jSONObject2.getString("type"));
        // Index of the entry within the list of its own type
        int i6 = 0;
        // Ordinal 1 goes to the discount list, 2 to the voucher-template list and 3 to the reward
        // list. Any other ordinal adds nothing but still gets a pair below with index 0.
        int ordinal = fromKey.ordinal();
        if (ordinal != 1) {
          if (ordinal != 2) {
            if (ordinal == 3) {
              Coupon parseReward = LoyaltyJsonParser.parseReward(jSONObject2);
              // Entries that come back from the wishlist are flagged as on the wishlist before
              // storing.
              parseReward.setSelected(true);
              arrayList2.add(parseReward);
              i6 = arrayList2.size() - 1;
            }
          } else {
            LoyaltyCard parseVoucherTemplate = LoyaltyJsonParser.parseVoucherTemplate(jSONObject2);
            parseVoucherTemplate.setSelected(true);
            arrayList.add(parseVoucherTemplate);
            i6 = arrayList.size() - 1;
          }
        } else {
          Discount parseDiscount = LoyaltyJsonParser.parseDiscount(jSONObject2);
          parseDiscount.setSelected(true);
          arrayList3.add(parseDiscount);
          i6 = arrayList3.size() - 1;
        }
        // Each pair ties an entry, in server order, to its type and its position in that type's
        // list. For example, entries of ordinals 3, 1, 3 give pairs (3,0), (1,0), (3,1).
        arrayList4.add(new Pair(fromKey, Integer.valueOf(i6)));
      }
      // The last argument counts only the entries placed in the three typed lists, so entries of
      // other ordinals are left out of it.
      return new OfferBasket(i, i2, i3, i4, arrayList, arrayList2, arrayList3, arrayList4,
          arrayList.size() + arrayList2.size() + arrayList3.size());
    }
    throw new NullPointerException("No wishlist acquired.");
  }

  /**
   * Parses a business with its required venue and address, its optional program and logo, and its
   * optional hot deals and extra category ids. It calls itself for each hot deal that carries its
   * own venue, so nesting depth follows the JSON.
   */
  public static BusinessVenue parseBusinessVenue(JSONObject jSONObject) throws ParseException, JSONException {
    Program parseProgramDetails;
    JSONObject jSONObject2;
    long j = jSONObject.getLong("id");
    String readString = LoyaltyJsonParser.readString(jSONObject, "name");
    // hidePointRulesFromCustomer counts as false when the key is missing or null; ownersBusiness
    // below follows the same rule.
    boolean z = (jSONObject.isNull("hidePointRulesFromCustomer") || !jSONObject.getBoolean("hidePointRulesFromCustomer")) ? false : true;
    // type is read as an int and widened to long.
    long j2 = jSONObject.getInt("type");
    String readString2 = LoyaltyJsonParser.readString(jSONObject, "phone");
    String readString3 = LoyaltyJsonParser.readString(jSONObject, "website");
    int optInt = jSONObject.optInt("points");
    String readString4 = LoyaltyJsonParser.readString(jSONObject, "facebook");
    String readString5 = LoyaltyJsonParser.readString(jSONObject, "inviteLink");
    boolean z2 = !jSONObject.isNull("ownersBusiness") && jSONObject.getBoolean("ownersBusiness");
    // A non-null readString result only signals that the key is present; the value is then parsed
    // as an object.
    if (LoyaltyJsonParser.readString(jSONObject, "program") != null) {
      parseProgramDetails = LoyaltyJsonParser.parseProgramDetails(jSONObject.getJSONObject("program"));
    } else {
      parseProgramDetails = null;
    }
    JSONObject jSONObject3 = jSONObject.getJSONObject("venue");
    long j3 = jSONObject3.getLong("id");
    String readString6 = LoyaltyJsonParser.readString(jSONObject3, "name");
    String readString7 = LoyaltyJsonParser.readString(jSONObject3, "description");
    Double readDouble = LoyaltyJsonParser.readDouble(jSONObject3, "dist");
    String readString8 = LoyaltyJsonParser.readString(jSONObject3, "phone");
    JSONObject jSONObject4 = jSONObject3.getJSONObject("address");
    long j4 = jSONObject4.getLong("id");
    String readString9 = LoyaltyJsonParser.readString(jSONObject4, "country");
    String readString10 = LoyaltyJsonParser.readString(jSONObject4, "state");
    String readString11 = LoyaltyJsonParser.readString(jSONObject4, "city");
    String readString12 = LoyaltyJsonParser.readString(jSONObject4, "street");
    String readString13 = LoyaltyJsonParser.readString(jSONObject4, "zip");
    Double readDouble2 = LoyaltyJsonParser.readDouble(jSONObject4, "lat");
    Double readDouble3 = LoyaltyJsonParser.readDouble(jSONObject4, "lng");
    ArrayList parseImages = LoyaltyJsonParser.parseImages(jSONObject3.getJSONArray("images"));
    ArrayList arrayList = new ArrayList();
    // hotdeals is optional. When present, it is read as a string and re-parsed as a JSON array,
    // and an empty string throws NullPointerException.
    if (!jSONObject3.isNull("hotdeals")) {
      jSONObject2 = jSONObject3;
      String hotDeals = jSONObject2.getString("hotdeals");
      if (CollectionUtils.isEmpty(hotDeals)) {
        throw new NullPointerException("No hot deals acquired.");
      }
      ArrayList arrayList2 = new ArrayList();
      JSONArray jSONArray = new JSONArray(hotDeals);
      for (int i = 0; i < jSONArray.length(); i++) {
        JSONObject jSONObject5 = jSONArray.getJSONObject(i);
        long j5 = jSONObject5.getLong("id");
        String readString14 = LoyaltyJsonParser.readString(jSONObject5, "name");
        // A hot deal's venue is parsed with this same method, so each nested deal must meet the
        // same required-field rules.
        BusinessVenue parseBusinessVenue = !jSONObject5.isNull("venue") ? parseBusinessVenue(jSONObject5.getJSONObject("venue")) : null;
        // Each hot deal needs an image object, or getJSONObject throws.
        ServerImage parseImage = LoyaltyJsonParser.parseImage(jSONObject5.getJSONObject("image"));
        Date parseDate = LoyaltyJsonParser.parseDate(jSONObject5, "activeTo");
        Date parseDate2 = LoyaltyJsonParser.parseDate(jSONObject5, "activeFrom");
        ArrayList list = arrayList2;
        list.add(new HotDeal(j5, readString14, parseBusinessVenue, parseDate, parseDate2, parseImage));
        arrayList2 = list;
      }
      arrayList.addAll(arrayList2);
    } else {
      jSONObject2 = jSONObject3;
    }
    Venue venue = new Venue(j3, readString6, readString7, readDouble, readString8, j4, readString9, readString10, readString11,
        readString12, readString13, readDouble2, readDouble3, parseImages, arrayList);
    // The logo uses the same presence check as the program: a string read first, then parsing as
    // an object.
    ServerImage parseImage2 = LoyaltyJsonParser.readString(jSONObject, "logo") != null ? LoyaltyJsonParser.parseImage(jSONObject.getJSONObject("logo")) : null;
    // categories
    final JSONArray jSONArrayCategory = jSONObject.optJSONArray("additionalCategories");
    ArrayList<Integer> categoriesList = new ArrayList<>();
    // With no additionalCategories array, the business is returned with an empty category list
    // rather than null.
    if (jSONArrayCategory == null) return new BusinessVenue(j, readString, z, j2, readString2, readString3, readString4, venue,
            parseImage2, optInt, parseProgramDetails,categoriesList, readString5, z2);
    for (int i = 0; i < jSONArrayCategory.length(); i++) {
      // getInt throws JSONException on a non-numeric entry, failing the whole parse.
      categoriesList.add(jSONArrayCategory.getInt(i));
    }

    return new BusinessVenue(j, readString, z, j2, readString2, readString3, readString4, venue, parseImage2, optInt, parseProgramDetails,categoriesList, readString5, z2);
  }

  public static CouponStatus parseCardStatus(String content) throws JSONException {
    if (!CollectionUtils.isEmpty(content)) {
      // The value label goes to CouponStatus.fromLabel.
      return CouponStatus.fromLabel(LoyaltyJsonParser.readString(new JSONObject(content), "value"));
    }
    throw new NullPointerException("No Acme card status acquired.");
  }

  /**
   * Each category is built with its id, value text, str and its kept thumbnails.
   */
  public static ArrayList parseCategories(String content, String str) throws ParseException, JSONException {
    if (!CollectionUtils.isEmpty(content)) {
      ArrayList arrayList = new ArrayList();
      JSONArray jSONArray = new JSONObject(content).getJSONArray("categories");
      for (int i = 0; i < jSONArray.length(); i++) {
        JSONObject jSONObject = jSONArray.getJSONObject(i);
        long j = jSONObject.getLong("id");
        String string = jSONObject.getString("value");
        JSONArray jSONArray2 = jSONObject.getJSONArray("thumbnails");
        ArrayList arrayList2 = new ArrayList();
        for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
          JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
          // A thumbnail is kept only when pathIsValid is true and its size is non-zero. For
          // example, a valid path with size 0 is dropped. Each kept image also stores the category
          // id j.
          if (jSONObject2.getBoolean("pathIsValid")) {
            int i3 = jSONObject2.getInt("size");
            if (i3 != 0) {
              arrayList2.add(new CachedImage(j, LoyaltyJsonParser.readString(jSONObject2, "resourcePath"), i3, LoyaltyJsonParser.parseDate(jSONObject2, "lastModified")));
            }
          }
        }
        arrayList.add(new Category(j, string, str, arrayList2));
      }
      return arrayList;
    }
    throw new NullPointerException("No categories acquired.");
  }

  public static ArrayList parseExclusiveOffers(String str) throws ParseException, JSONException {
    if (!CollectionUtils.isEmpty(str)) {
      JSONArray jSONArray = new JSONArray(str);
      ArrayList arrayList = new ArrayList();
      for (int i = 0; i < jSONArray.length(); i++) {
        JSONObject jSONObject = jSONArray.getJSONObject(i);
        long j = jSONObject.getLong("id");
        // externalServiceURL is turned into a Uri with Uri.parse, and the image object is required
        // for every offer.
        arrayList.add(new ExclusiveOffer(j,
            Uri.parse(LoyaltyJsonParser.readString(jSONObject, "externalServiceURL")),
            LoyaltyJsonParser.readString(jSONObject, "description"),
            LoyaltyJsonParser.parseImage(jSONObject.getJSONObject("image"))));
      }
      return arrayList;
    }
    throw new NullPointerException("No exclusive offers acquired.");
  }
}
