/*
 * Builds HTTP calls for customer accounts, messages, wishlists, vouchers and map browsing. Each
 * method turns its arguments into a String-to-String parameter map, appends a path to
 * buildBaseUrl(), and passes both to the inherited connectionFactory. It returns the Connection
 * without running it, except getCategoryImageUrl, which returns only a URL. Paths under "public/"
 * go through createRequest with no token; the others, apart from uploadPicture, pass a token as
 * the last argument of createAuthorizedRequest. Optional values are added only when they differ
 * from a sentinel: an empty string, null, -1, or a reserved code.
 */
package api;

import android.location.Location;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiConfig;
import app.config.HttpTransport;
import app.text.DateFormatter;
import app.text.HtmlFormatter;
import app.http.ApiEndpoints;
import app.http.Connection;
import app.rewards.Gender;
import app.rewards.model.OfferType;
import app.util.CollectionUtils;

/**
 * Declares no fields of its own, so each method depends only on its arguments and on the
 * connectionFactory and buildBaseUrl() that ApiEndpoints supplies; the methods can be called in
 * any order.
 */
final class CustomerApi extends ApiEndpoints {
  public CustomerApi(ApiConfig apiConfig, HttpTransport httpTransport) {
    super(apiConfig, httpTransport);
  }

  /**
   * langId and langVer become path segments, so 2 and 5 give "public/browse/nearby/2/5". The two
   * id tests differ: clientAction is sent only when greater than -1, so -3 is dropped, while
   * programId is skipped only when exactly -1, so -3 would go out as bid=-3.
   */
  public final Connection browseNearby(String businessId, String afterBusinessId, long cityId, String timezone, long clientAction, String businessType,
                                       int langId, int langVer, long programId) throws IOException {
    // The LocationParams constructor takes afterBusinessId before businessId, the reverse of the
    // method's argument order.
    HashMap<String, String> parameters = new LocationParams(afterBusinessId, businessId, cityId);
    if (!CollectionUtils.isEmpty(timezone))
      parameters.put("keyWords", timezone);
    if (clientAction > -1L)
      parameters.put("programId", String.valueOf(clientAction));
    if (!CollectionUtils.isEmpty(businessType))
      parameters.put("business-group-name", businessType);
    if (programId != -1L)
      parameters.put("bid", String.valueOf(programId));
    // new URL can throw MalformedURLException, a subclass of IOException, which is why every
    // request method here declares IOException.
    return this.connectionFactory.createRequest(1, 
      new URL(buildBaseUrl() + "public/browse/nearby/" + langId + "/" + langVer), parameters, null, null);
  }

  /**
   * Sends no parameter map, only the token.
   */
  public final Connection getOwnedBusiness(String authToken) throws IOException {
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/business/owners-business"), null, null, null, authToken);
  }

  public final Connection getWishlist(OfferType wish, String timezone, int langId, int langVer, String authToken) throws IOException {
    // The map is built from the OfferType and the timezone argument; the language numbers go into
    // the path, as in browseNearby.
    HashMap<String, String> parameters = new FilteredKeywordParams(wish, timezone);
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/wishlists/" + langId + "/" + langVer), parameters, null, null, authToken);
  }

  public final Connection generateCard(String authToken) throws IOException {
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/generate-card"), null, null, null, authToken);
  }

  public final Connection hideUserMessage(Long messageId, String authToken) throws IOException {
    // messageId is a boxed Long and is handed to MessageIdParams as is.
    HashMap<String, String> parameters = new MessageIdParams(messageId);
    return this.connectionFactory.createAuthorizedRequest(2, new URL(
      buildBaseUrl() + "customer/business/message/push/hide-user-message"), null, parameters, null, authToken);
  }

  public final Connection markMessageRead(String timezone, String clientAction, String authToken) throws IOException {
    // Both message acknowledgements take the same arguments but pass them to their helper in
    // reverse order, clientAction first and timezone second; markMessageShownInApp uses
    // MessageDeviceParams instead.
    HashMap<String, String> parameters = new MessageAckParams(clientAction, timezone);
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/business/message/push/mark-read"), null, parameters, null, authToken);
  }

  public final Connection markMessageShownInApp(String timezone, String clientAction, String authToken) throws IOException {
    HashMap<String, String> parameters = new MessageDeviceParams(clientAction, timezone);
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/business/message/push/mark-shown-in-app"), null, parameters, null, authToken);
  }

  public final Connection subscribePush(String timezone, String clientAction, String authToken) throws IOException {
    // The order here is timezone then clientAction, the same order unsubscribePush uses with
    // DeviceRegistrationParams.
    HashMap<String, String> parameters = new AppRegistrationParams(timezone, clientAction);
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/push/subscribe"), null, parameters, null, authToken);
  }

  public final Connection unsubscribePush(String timezone, String clientAction, String authToken) throws IOException {
    HashMap<String, String> parameters = new DeviceRegistrationParams(timezone, clientAction);
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/push/unsubscribe"), null, parameters, null, authToken);
  }

  /**
   * Public sign-up: the four constructor arguments always go out, and every other field is added
   * only when set. familySize is sent for logo of 0 or more, while bid, shoppingFrequencyId and
   * annualIncomeIntervalId are skipped only when exactly -1.
   */
  public final Connection registerCustomer(String email, String backgroundColor, int language, int tz, Date groupId, String mainActivity, String styleValues, String businessType, String category, 
                                            String orientation, String textSize, String textColor, String backImage, String programId, int logo, int bgColor, int font, long color, 
                                            String buttonColor,String jalmevelCard) throws IOException {
    HashMap<String, String> parameters = new RegisterParams(email, backgroundColor, textColor, backImage);
    // The jalmevelCard argument feeds the appName key; the jalmevelCard key itself is filled from
    // programId below.
    if (!CollectionUtils.isEmpty(jalmevelCard))
      parameters.put("appName", jalmevelCard);
    // Exactly one of jalmevelCard or createCardId is always sent: an existing card number if given,
    // otherwise a request to create one.
    if (!CollectionUtils.isEmpty(programId)) {
      parameters.put("jalmevelCard", programId);
    } else {
      parameters.put("createCardId", Boolean.toString(true));
    }
    // Gender codes 0 and 3 are left out, so only other codes reach Gender.toValue; for example, 1
    // is converted and sent, while 3 sends no gender key.
    if (language != 0 && language != 3)
      parameters.put("gender", Gender.toValue(language));
    // Marital codes 0 and 1 are left out; a code such as 2 is converted by
    // HtmlFormatter.maritalStatusValue and sent.
    if (tz != 0 && tz != 1)
      parameters.put("maritalStatus", HtmlFormatter.maritalStatusValue(tz));
    // A fixed Locale.US is passed rather than the device default, and a new DateFormatter is built
    // on each call.
    if (groupId != null)
      parameters.put("birthDate", new DateFormatter(Locale.US, 0).format(groupId));
    if (!CollectionUtils.isEmpty(mainActivity))
      parameters.put("country", mainActivity);
    if (!CollectionUtils.isEmpty(styleValues))
      parameters.put("city", styleValues);
    if (!CollectionUtils.isEmpty(businessType))
      parameters.put("state", businessType);
    if (!CollectionUtils.isEmpty(category))
      parameters.put("address", category);
    if (!CollectionUtils.isEmpty(orientation))
      parameters.put("zip", orientation);
    if (!CollectionUtils.isEmpty(textSize))
      parameters.put("phone", textSize);
    if (color != -1L)
      parameters.put("bid", String.valueOf(color));
    if (logo > -1)
      parameters.put("familySize", String.valueOf(logo));
    if (bgColor != -1)
      parameters.put("shoppingFrequencyId", String.valueOf(bgColor));
    if (font != -1)
      parameters.put("annualIncomeIntervalId", String.valueOf(font));
    // referral is tested only for null, so an empty string is still sent, unlike the text fields
    // tested with isEmpty.
    if (buttonColor != null)
      parameters.put("referral", buttonColor);
    return this.connectionFactory.createRequest(2, 
      new URL(buildBaseUrl() + "public/customer/register"), null, parameters, null);
  }

  /**
   * i is used twice: it is passed to OpenIdTypes.b to form the last path segment, and i == 2 adds
   * registrationType=mobile. Unlike registerCustomer, this method sends no maritalStatus,
   * familySize, shoppingFrequencyId or annualIncomeIntervalId.
   */
  public final Connection registerCustomerByType(int i, String language, String routePoints, int i2, Date date, String styleValues, 
                                                  String businessType, String category, String orientation, String textSize, String textColor, String backImage, 
                                                  String programId, String logo, long programName, boolean backgroundColor, String textSize2, String buttonColor, String bgUrl) throws IOException {
    // This is the four-argument LoginParams constructor; login uses a two-argument one.
    HashMap<String, String> parameters = new LoginParams(language, routePoints, programId, backgroundColor);
    if (!CollectionUtils.isEmpty(buttonColor))
      parameters.put("appName", buttonColor);
    if (!CollectionUtils.isEmpty(bgUrl))
      parameters.put("app_id", bgUrl);
    if (!CollectionUtils.isEmpty(backImage)) {
      parameters.put("code", backImage);
    }
    // As in registerCustomer, either jalmevelCard or createCardId is always present.
    if (!CollectionUtils.isEmpty(logo)) {
      parameters.put("jalmevelCard", logo);
    } else {
      parameters.put("createCardId", Boolean.toString(true));
    }
    if (i2 != 0 && i2 != 3)
      parameters.put("gender", Gender.toValue(i2));
    if (date != null)
      parameters.put("birthDate", new DateFormatter(Locale.US, 0).format(date));
    if (!CollectionUtils.isEmpty(styleValues))
      parameters.put("country", styleValues);
    if (!CollectionUtils.isEmpty(businessType))
      parameters.put("city", businessType);
    if (!CollectionUtils.isEmpty(category))
      parameters.put("state", category);
    if (!CollectionUtils.isEmpty(orientation))
      parameters.put("address", orientation);
    if (!CollectionUtils.isEmpty(textSize))
      parameters.put("zip", textSize);
    if (!CollectionUtils.isEmpty(textColor))
      parameters.put("phone", textColor);
    if (programName != -1L)
      parameters.put("bid", String.valueOf(programName));
    if (i == 2)
      parameters.put("registrationType", "mobile");
    // As in registerCustomer, only null suppresses referral.
    if (textSize2 != null)
      parameters.put("referral", textSize2);
    return this.connectionFactory.createRequest(2, 
      new URL(buildBaseUrl() + "public/customer/register/" + app.model.OpenIdTypes.b(i)), null, parameters, null);
  }

  /**
   * categoryName is the final path segment. The authToken argument is sent as email, and only when
   * non-empty.
   */
  public final Connection registerFacebookOpenId(long programName, String language, String categoryName, String authToken) throws IOException {
    HashMap<String, String> parameters = new HashMap<>();
    if (programName != -1L)
      parameters.put("bid", String.valueOf(programName));
    if (!CollectionUtils.isEmpty(authToken))
      parameters.put("email", authToken);
    // app_id is put unconditionally, so a null language stores a null value, which HashMap allows.
    parameters.put("app_id", language);
    return this.connectionFactory.createRequest(2, 
      new URL(buildBaseUrl() + "public/customer/register/register-facebook-open-id-if-needed/" + categoryName), null, parameters, null);
  }

  public final Connection removeWishlistEntry(long routePoints, OfferType authToken, String textColor) throws IOException {
    // The token is the third argument, textColor. addWishlistEntry builds its map with
    // EntityIdTypeParams instead.
    HashMap<String, String> parameters = new EntityRefParams(routePoints, authToken);
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/wishlist/remove-entry"), null, parameters, null, textColor);
  }

  public final Connection resendConfirmEmail(String language, String orientation, String bgUrl) throws IOException {
    // The token is orientation. Of the code-2 calls here, only this one and bookVoucher put their
    // map in the third argument, the slot the code-1 calls use; the rest use the fourth.
    HashMap<String, String> parameters = new LocationParams(language);
    if (!CollectionUtils.isEmpty(bgUrl))
      parameters.put("appName", bgUrl);
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/re-send-confirm-e-mail"), parameters, null, null, orientation);
  }

  public final Connection forgotPassword(long programName, String routePoints, String bgUrl) throws IOException {
    // Public call with no token; bid and appName are optional as elsewhere.
    HashMap<String, String> parameters = new RouteSearchParams(routePoints);
    if (!CollectionUtils.isEmpty(bgUrl))
      parameters.put("appName", bgUrl);
    if (programName != -1L)
      parameters.put("bid", String.valueOf(programName));
    return this.connectionFactory.createRequest(2, 
      new URL(buildBaseUrl() + "public/customer/forgot-password"), null, parameters, null);
  }

  /**
   * The voucher id goes into the path with a trailing slash, so 42 gives
   * "customer/voucher/42/revert/"; no map is sent.
   */
  public final Connection revertVoucher(long routePoints, String textColor) throws IOException {
    return this.connectionFactory.createAuthorizedRequest(3, 
      new URL(buildBaseUrl() + "customer/voucher/" + routePoints + "/revert/"), null, null, null, textColor);
  }

  public final Connection sendQuery(String language, String orientation, String bgUrl) throws IOException {
    // Arguments reach RegisterParams in reverse order, orientation before language; the token is
    // bgUrl.
    HashMap<String, String> parameters = new RegisterParams(orientation, language);
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/send-query"), null, parameters, null, bgUrl);
  }

  public final Connection loginFacebookOpenId(long programName, String language) throws IOException {
    // Only bid is optional; the language argument always goes to FacebookLoginParams.
    HashMap<String, String> parameters = new FacebookLoginParams(language);
    if (programName != -1L)
      parameters.put("bid", String.valueOf(programName));
    return this.connectionFactory.createRequest(2, 
      new URL(buildBaseUrl() + "public/customer/openId/login"), null, parameters, null);
  }

  public final Connection login(long programName, String language, String orientation) throws IOException {
    HashMap<String, String> parameters = new LoginParams(language, orientation);
    if (programName != -1L)
      parameters.put("bid", String.valueOf(programName));
    return this.connectionFactory.createRequest(2, 
      new URL(buildBaseUrl() + "public/customer/login"), null, parameters, null);
  }

  /**
   * Code-3 update of the same "customer/details" path that getDetails reads with code 1. Unlike
   * registration, this method sends no jalmevelCard, createCardId or referral. The token is
   * buttonTextColorInt, bid comes from buttonBackgroundColorInt, and appName comes from
   * buttonBackgroundColor.
   */
  public final Connection updateCustomerDetails(String email, String backgroundColor, int language, int routePoints, Date textSize, String textColor, String businessType, String category,
                                                 String orientation, String backImage, String programId, int logo, int bgColor, int font, Map<Integer, String> color, long buttonBackgroundColorInt, 
                                                 String buttonTextColorInt, String buttonBackgroundColor) throws IOException, JSONException {
    HashMap<String, String> parameters = new EmailParams(email, backgroundColor);
    if (!CollectionUtils.isEmpty(buttonBackgroundColor))
      parameters.put("appName", buttonBackgroundColor);
    if (language != 0 && language != 3)
      parameters.put("gender", Gender.toValue(language));
    // Same marital rule as in registerCustomer: codes 0 and 1 are skipped.
    if (routePoints != 0 && routePoints != 1)
      parameters.put("maritalStatus", HtmlFormatter.maritalStatusValue(routePoints));
    if (textSize != null)
      parameters.put("birthDate", new DateFormatter(Locale.US, 0).format(textSize));
    if (!CollectionUtils.isEmpty(textColor))
      parameters.put("country", textColor);
    if (!CollectionUtils.isEmpty(businessType))
      parameters.put("city", businessType);
    if (!CollectionUtils.isEmpty(category))
      parameters.put("state", category);
    if (!CollectionUtils.isEmpty(orientation))
      parameters.put("address", orientation);
    if (!CollectionUtils.isEmpty(backImage))
      parameters.put("zip", backImage);
    if (!CollectionUtils.isEmpty(programId))
      parameters.put("phone", programId);
    if (buttonBackgroundColorInt != -1L)
      parameters.put("bid", String.valueOf(buttonBackgroundColorInt));
    if (logo > -1)
      parameters.put("familySize", String.valueOf(logo));
    if (bgColor != -1)
      parameters.put("shoppingFrequencyId", String.valueOf(bgColor));
    if (font != -1)
      parameters.put("annualIncomeIntervalId", String.valueOf(font));
    // Each entry becomes one JSON object, so {5:"blue", 7:"3"} gives
    // [{"customFieldId":5,"value":"blue"},{"customFieldId":7,"value":"3"}]. Element order follows
    // the map's keySet iteration. The whole array is sent as a single string, and when the map has
    // no entries extraFields is not sent.
    if (!CollectionUtils.isEmptyMap(color)) {
      JSONArray jsonArray = new JSONArray();
      for (Integer customFieldId : color.keySet()) {
        JSONObject json = new JSONObject();
        // JSONObject.put can throw JSONException, which this method declares.
        json.put("customFieldId", customFieldId);
        json.put("value", color.get(customFieldId));
        jsonArray.put(json);
      }
      parameters.put("extraFields", jsonArray.toString());
    }
    return this.connectionFactory.createAuthorizedRequest(3, 
      new URL(buildBaseUrl() + "customer/details"), null, parameters, null, buttonTextColorInt);
  }

  public final Connection uploadPicture(File file, String authToken) throws IOException {
    // createUploadRequest takes the token before the file, unlike the other factory calls, which
    // take the token last. deletePicture targets the same path with code 4.
    return this.connectionFactory.createUploadRequest(
      new URL(buildBaseUrl() + "customer/picture"), authToken, file);
  }

  public final Connection validateCard(String cardNumber) throws IOException {
    // The card number is appended to the path as given; no token or map is sent.
    return this.connectionFactory.createRequest(1, new URL(buildBaseUrl() + "public/customer/register/validate-card/" + cardNumber), null, null, null);
  }

  public final Connection browseCashback(String language, String authToken) throws IOException {
    HashMap<String, String> parameters = new HashMap<>();
    // lang is always put, even when null or empty.
    parameters.put("lang", language);
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/browse/cashback/"), parameters, null, null, authToken);
  }

  public final Connection addWishlistEntry(long textColor, OfferType textColorInt, String buttonBackgroundColor) throws IOException {
    HashMap<String, String> parameters = new EntityIdTypeParams(textColor, textColorInt);
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/wishlist/add-entry"), null, parameters, null, buttonBackgroundColor);
  }

  public final Connection addVisit(String routePoints, String authToken) throws IOException {
    // The QrParams map is built inline and passed in the fourth argument.
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/actions/add-visit"), null, new QrParams(routePoints), null, authToken);
  }

  public final Connection bookVoucher(long points, String authToken) throws IOException {
    // The path ends in the fixed segment "book/mv", and points goes to VoucherTemplateParams in
    // the third argument.
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/voucher/book/mv"), new VoucherTemplateParams(points), null, null, authToken);
  }

  /**
   * Builds a URL only, with no Connection; the width goes straight into the query string, so 300
   * gives "public/settings/category/images?width=300".
   */
  public final URL getCategoryImageUrl(int backImage) throws MalformedURLException {
    return new URL(buildBaseUrl() + "public/settings/category/images?width=" + backImage);
  }

  public final Connection updateEmail(long address, String zip, String orientation, String bgUrl) throws IOException {
    // The token is orientation; bid and appName are optional.
    HashMap<String, String> parameters = new EmailOnlyParams(zip);
    if (!CollectionUtils.isEmpty(bgUrl))
      parameters.put("appName", bgUrl);
    if (address != -1L)
      parameters.put("bid", String.valueOf(address));
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/email"), null, parameters, null, orientation);
  }

  public final Connection changePassword(String businessType, String category, String orientation, long bgUrl, String backImage) throws IOException {
    // The three strings are passed to PasswordChangeParams in order, and the token is the last
    // argument, backImage.
    HashMap<String, String> parameters = new PasswordChangeParams(businessType, category, orientation);
    if (bgUrl != -1L)
      parameters.put("bid", String.valueOf(bgUrl));
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/change-password"), null, parameters, null, backImage);
  }

  public final Connection changePin(long bgUrl, String backImage, String textColor) throws IOException {
    // MapTileParams gets the fixed second argument 0 here, while getHotdealVenues passes 1.
    HashMap<String, String> parameters = new MapTileParams(backImage, 0);
    if (bgUrl != -1L)
      parameters.put("bid", String.valueOf(bgUrl));
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/change-pin"), null, parameters, null, textColor);
  }

  public final Connection deletePicture(String authToken) throws IOException {
    return this.connectionFactory.createAuthorizedRequest(4, 
      new URL(buildBaseUrl() + "customer/picture"), null, null, null, authToken);
  }

  public final Connection getActiveProgram(long bgUrl, long backImage, String textColor) throws IOException {
    // bgUrl is a path segment and backImage goes to VenueIdParams. The public variant below uses
    // VenueSearchParams with no token.
    HashMap<String, String> parameters = new VenueIdParams(backImage);
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/business/" + bgUrl + "/active-program"), parameters, null, null, textColor);
  }

  public final Connection getPublicActiveProgram(long bgUrl, long backImage) throws IOException {
    HashMap<String, String> parameters = new VenueSearchParams(backImage);
    return this.connectionFactory.createRequest(1, 
      new URL(buildBaseUrl() + "public/business/details/" + bgUrl + "/active-program"), parameters, null, null);
  }

  public final Connection getCategories(String mobile) throws IOException {
    // One-argument DeviceRegistrationParams; unsubscribePush uses the two-argument form.
    HashMap<String, String> parameters = new DeviceRegistrationParams(mobile);
    return this.connectionFactory.createRequest(1, 
      new URL(buildBaseUrl() + "public/settings/categories"), parameters, null, null);
  }

  public final Connection getDetails(long categoryName, String categoryColor) throws IOException {
    // bid is the only parameter, and it is skipped when -1.
    HashMap<String, String> parameters = new HashMap<>();
    if (categoryName != -1L)
      parameters.put("bid", String.valueOf(categoryName));
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/details"), parameters, null, null, categoryColor);
  }

  public final Connection getExternalServices(String categoryName, String categoryColor) throws IOException {
    // One-argument EmailParams; updateCustomerDetails uses the two-argument form.
    HashMap<String, String> parameters = new EmailParams(categoryName);
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/businesses/external/services"), parameters, null, null, categoryColor);
  }

  /**
   * Both ints are path segments, so 0 and 20 give "customer/history/0/20". lang is always put, and
   * the token is venueName.
   */
  public final Connection getHistory(int categoryName, int categoryColor, String venueId, String venueName, long timeStamp) throws IOException {
    HashMap<String, String> parameters = new HashMap<>();
    parameters.put("lang", venueId);
    if (timeStamp != -1L)
      parameters.put("businessID", String.valueOf(timeStamp));
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/history/" + categoryName + "/" + categoryColor), parameters, null, null, venueName);
  }

  public final Connection getHotdealVenues(String categoryName, String categoryColor) throws IOException {
    HashMap<String, String> parameters = new MapTileParams(categoryName, 1);
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/browse/hotdeal/active/venues"), parameters, null, null, categoryColor);
  }

  public final Connection getMarkers(String businessId, int categoryId, long programId, String categoryColor, String businessName) throws IOException {
    // Uses the PasswordChangeParams overload with an int in the middle; the token is businessName.
    HashMap<String, String> parameters = new PasswordChangeParams(businessId, categoryId, categoryColor);
    if (programId != -1L)
      parameters.put("bid", String.valueOf(programId));
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/browse/markers"), parameters, null, null, businessName);
  }

  public final Connection getPublicMarkers(String categoryName, int categoryColor, long venueId, String venueName) throws IOException {
    // Three-argument MapTileParams, with venueName going into the map rather than used as a token,
    // since this public call takes none.
    HashMap<String, String> parameters = new MapTileParams(categoryName, categoryColor, venueName);
    if (venueId != -1L)
      parameters.put("bid", String.valueOf(venueId));
    return this.connectionFactory.createRequest(1, 
      new URL(buildBaseUrl() + "public/browse/markers"), parameters, null, null);
  }

  public final Connection getMessages(String categoryName) throws IOException {
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/business/messages"), null, null, null, categoryName);
  }

  /**
   * Each Location becomes {"lat":..,"lng":..} in list order, and the array is sent as one
   * "myRoutePoints" string. An empty list still sends "[]", and a null list throws
   * NullPointerException at the loop.
   */
  public final Connection sendRoutePoints(ArrayList<Location> categoryName, String categoryColor, int categoryId, long programId, long businessId,
                                           String businessType, String businessName, String businessColor) throws IOException, JSONException {
    // RouteSearchParams gets programId before categoryId, the reverse of the argument order.
    HashMap<String, String> parameters = new RouteSearchParams(categoryColor, programId, categoryId, businessType, businessName);
    if (businessId != -1L)
      parameters.put("bid", String.valueOf(businessId));
    JSONArray jsonArray = new JSONArray();
    for (Location location : categoryName) {
      JSONObject json = new JSONObject();
      json.put("lat", location.getLatitude());
      json.put("lng", location.getLongitude());
      jsonArray.put(json);
    }
    parameters.put("myRoutePoints", jsonArray.toString());
    return this.connectionFactory.createAuthorizedRequest(2, 
      new URL(buildBaseUrl() + "customer/browse/my-route-markers"), null, parameters, null, businessColor);
  }

  public final Connection getVouchers(long categoryName, String categoryColor) throws IOException {
    // Filters by a single id through VoucherParams; getVouchersPaged instead puts two ints in the
    // path.
    HashMap<String, String> parameters = new VoucherParams(categoryName);
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/vouchers"), parameters, null, null, categoryColor);
  }

  public final Connection getVouchersPaged(int categoryName, int categoryColor, String categoryColor2) throws IOException {
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/vouchers/" + categoryName + "/" + categoryColor), null, null, null, categoryColor2);
  }

  /**
   * Token-carrying counterpart of browseNearby. It builds its map with VenueSearchParams instead
   * of LocationParams, always adds lang from buttonBackgroundColor, and uses locale as the token.
   */
  public final Connection browseNearbyLang(String businessId, String afterBusinessId, long cityId, String timezone, long clientAction, String businessType,
                                           int langId, int langVer, String locale, String buttonBackgroundColor, long programId) throws IOException {
    HashMap<String, String> parameters = new VenueSearchParams(afterBusinessId, businessId, cityId);
    if (!CollectionUtils.isEmpty(timezone))
      parameters.put("keyWords", timezone);
    if (clientAction > -1L)
      parameters.put("programId", String.valueOf(clientAction));
    if (!CollectionUtils.isEmpty(businessType))
      parameters.put("business-group-name", businessType);
    if (programId != -1L)
      parameters.put("bid", String.valueOf(programId));
    parameters.put("lang", buttonBackgroundColor);
    return this.connectionFactory.createAuthorizedRequest(1, 
      new URL(buildBaseUrl() + "customer/browse/nearby/" + langId + "/" + langVer), parameters, null, null, locale);
  }
}
