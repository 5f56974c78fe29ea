/*
 * Implements RemoteApi by turning most calls into one network request: it asks the CustomerApi
 * held in factory to build a Connection from the arguments, then gives that connection, the
 * caller's callback and its error handler or listener to a handler task and starts it with
 * execute(). Most handlers also receive this service plus an integer flag (0 or 1) or another
 * extra value. Calls whose reply is not parsed here go through the inherited runLogout. The same
 * factory object is passed to the LogoutClient constructor, so both layers build requests from it.
 * The connection is built before any task exists, so an exception from the factory reaches the
 * caller directly and this call starts no task.
 */
package api;

import app.flow.VenuesLoadCallback;
import app.http.Connection;
import app.http.LogoutClient;
import app.http.RequestListener;
import app.http.ResultCallback;
import app.imagecache.ImageFileStore;
import app.loyalty.CardPhoto;
import app.rewards.model.OfferType;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

/**
 * Package-private and final, so code outside the api package reaches it only as a RemoteApi or
 * LogoutClient.
 */
final class ApiService extends LogoutClient implements RemoteApi {

  public static final int MODE = 0;

  /**
   * Builds the request for each method below; the same instance was handed to super in the
   * constructor.
   */
  private CustomerApi factory;
  /**
   * Package-private, so other classes in the api package can read it directly from the service.
   */
  ResponseParser responseHandler;

  public ApiService(CustomerApi factory, ResponseParser responseHandler) {
    super(factory);
    this.factory = factory;
    this.responseHandler = responseHandler;
  }

  /**
   * Covers only the flag-1 CardStatusCallback case used by getPublicVenues, requestRoute and the
   * marker overload of getVenues; addCard builds its own with flag 0.
   */
  private void runListTask(ErrorHandler handler, ResultCallback callback, Connection connection) {
    new CardStatusCallback(this, handler, connection, callback, 1).execute();
  }

  /**
   * Takes a RequestListener, and callers also pass ErrorHandler values, which are assignable to
   * it; reportBusinessVenues builds its JsonResponseCallback directly because it needs flag 0.
   */
  private void runAsyncTask(RequestListener handler, ResultCallback callback, Connection connection) {
    new JsonResponseCallback(this, handler, connection, callback, 1).execute();
  }


  @Override public final void reportTransactionDetail(ResultCallback callback, ErrorHandler errorHandler, long id, String s)
      throws IOException {
    // Details go through ProductListHandler with flag 1; requestProfile uses the same handler with
    // flag 0 for the hot-deal venue request.
    new ProductListHandler(this, errorHandler, factory.getDetails(id, s), callback, 1).execute();
  }

  @Override public final void reportTransactionRefund(ResultCallback callback, ErrorHandler errorHandler, long id, OfferType type, String s)
      throws IOException {
    // Adds a wishlist entry for the id and offer type, with the reply handled by runLogout;
    // reportQuickBarcodePayment removes the same kind of entry.
    runLogout(errorHandler, callback, factory.addWishlistEntry(id, type, s));
  }

  @Override public final void reportAccountLink(long id, ErrorHandler errorHandler, ResultCallback callback, String s, String s1, String s2)
      throws IOException {
    runLogout(errorHandler, callback, factory.updateEmail(id, s, s1, s2));
  }

  @Override public final void reportCardAdd(ResultCallback callback, RequestListener listener, long firstId, long secondId)
      throws IOException {
    new CashbackCallback(this, listener, factory.getPublicActiveProgram(firstId, secondId), callback, 1).execute();
  }

  @Override public final void reportPointsHistory(ResultCallback callback, RequestListener listener, long id, String s)
      throws IOException {
    // The id is not part of the request, because getMessages takes only s; id is passed to
    // TimedListHandler in the slot where other handlers take a 0/1 flag.
    new TimedListHandler(this, listener, factory.getMessages(s), callback, id).execute();
  }

  @Override public final void reportVenueUpdate(ResultCallback callback, ErrorHandler errorHandler, String s)
      throws IOException {
    new MerchantCallback(this, errorHandler, factory.generateCard(s), callback, 1).execute();
  }

  @Override public final void reportVoucherUse(ResultCallback callback, ErrorHandler errorHandler, String s, String s1, String s2)
      throws IOException {
    new RecordCallback(this, errorHandler, factory.sendQuery(s, s1, s2), callback, 1).execute();
  }

  @Override public final void reportAccountUnlink(long id, ErrorHandler errorHandler, ResultCallback callback, String s, String s1, String s2)
      throws IOException {
    // Registers a Facebook OpenID for the id and strings; reportAccountInfo reuses OpenIdCallback
    // with flag 0 for the owned-business request.
    new OpenIdCallback(this, errorHandler, factory.registerFacebookOpenId(id, s, s1, s2), callback, 1).execute();
  }

  @Override public final void reportMerchantStatus(long id, RequestListener listener, ResultCallback callback, String s, String s1)
      throws IOException {
    // The cast runs before the factory call, so the listener must be an ErrorHandler or null;
    // otherwise a ClassCastException is thrown and no request is built.
    runLogout((ErrorHandler) listener, callback, factory.forgotPassword(id, s, s1));
  }

  @Override public final void getPublicVenues(ResultCallback callback, ErrorHandler errorHandler, String s, int i, long l, String s1)
      throws IOException {
    runListTask(errorHandler, callback, factory.getPublicMarkers(s, i, l, s1));
  }

  @Override public final void reportVisit(ResultCallback callback, RequestListener listener, String s, String s1)
      throws IOException {
    // Same cast rule as reportMerchantStatus. Flag 0 is used here, while getVenues and
    // getCustomerVenues use VenuesCallback with flag 1.
    new VenuesCallback(this, (ErrorHandler) listener, factory.addVisit(s, s1), callback, 0).execute();
  }

  @Override public final void reportOfferDetail(ResultCallback callback, ErrorHandler errorHandler, String s, String s1, String s2)
      throws IOException {
    runLogout(errorHandler, callback, factory.resendConfirmEmail(s, s1, s2));
  }

  @Override public final void changePassword(ResultCallback callback, ErrorHandler errorHandler, String s, String s1, String s2, long l, String s3)
      throws IOException {
    runLogout(errorHandler, callback, factory.changePassword(s, s1, s2, l, s3));
  }

  @Override public final void reportBusinessVenues(ResultCallback callback, ErrorHandler errorHandler, String s, String s1, int i, int i1, Date date, String s2, String s3, String s4, String s5, String s6, String s7, int i2, int i3, int i4, Map map, long l, String s8, String s9)
      throws IOException, JSONException {
    Connection connection = factory
        .updateCustomerDetails(s, s1, i, i1, date, s2, s3, s4, s5, s6, s7, i2, i3, i4, map, l, s8, s9);
    // Built directly rather than through runAsyncTask because this caller needs flag 0, not 1.
    new JsonResponseCallback(this, errorHandler, connection, callback, 0).execute();
  }

  @Override public final void requestRoute(ResultCallback callback, ErrorHandler errorHandler, ArrayList list, String s, int i, long l, long l1, String s1, String s2, String s3)
      throws IOException, JSONException {
    // The route points in list are sent with the other values, and the reply takes the same
    // CardStatusCallback path as the marker requests.
    runListTask(errorHandler, callback, factory.sendRoutePoints(list, s, i, l, l1, s1, s2, s3));
  }

  @Override public final void reportOpenIdLink(ResultCallback callback, ErrorHandler errorHandler, String s, String s1, String s2)
      throws IOException {
    runLogout(errorHandler, callback, factory.unsubscribePush(s, s1, s2));
  }

  @Override public final void addCard(ResultCallback callback, ErrorHandler errorHandler, String s)
      throws IOException {
    // This is the only CardStatusCallback use with flag 0; every other one goes through
    // runListTask.
    new CardStatusCallback(this, errorHandler, factory.validateCard(s), callback, 0).execute();
  }

  @Override public final void reportSocialLogin(long id, RequestListener listener, ResultCallback callback, String s)
      throws IOException {
    runAsyncTask(listener, callback, factory.loginFacebookOpenId(id, s));
  }

  @Override public final void reportFileUpload(ResultCallback envelopeListener, ErrorHandler errorHandler, long id, String s)
      throws IOException {
    // Results go to an ResultCallback rather than a ResultCallback.
    new ListCallback(this, errorHandler, factory.getVouchers(id, s), envelopeListener).execute();
  }

  @Override public final void reportSessionStart(ResultCallback callback, ErrorHandler errorHandler, String s)
      throws IOException {
    // Unlike most handlers here, NullResultHandler receives neither the service nor a flag, only
    // the error handler, the deletePicture connection and the callback.
    new NullResultHandler(errorHandler, factory.deletePicture(s), callback).execute();
  }

  @Override public final void reportProfileUpdate(ResultCallback callback, ErrorHandler errorHandler, String s, String s1)
      throws IOException {
    // SettingsHandler with flag 0; the two-argument reportOpenIdStatus uses it with flag 1 for
    // date-format settings.
    new SettingsHandler(this, errorHandler, factory.getExternalServices(s, s1), callback, 0).execute();
  }

  @Override public final void reportTransferRequest(ResultCallback callback, ErrorHandler errorHandler, OfferType type, String s, int i, int i1, String s1)
      throws IOException {
    new RecordCallback(this, errorHandler, factory.getWishlist(type, s, i, i1, s1), callback, 0).execute();
  }

  @Override public final void reportTokenRefresh(String s, String s1, String s2)
      throws IOException {
    // No error handler or callback is passed, so nothing from this call reports back to the
    // caller; only a failure while building the connection surfaces, as an IOException.
    runLogout(null, null, factory.subscribePush(s, s1, s2));
  }

  @Override public final void getVenues(ResultCallback callback, ErrorHandler errorHandler, String s, String s1, long l, String s2, long l1, String s3, int i, int i1, long l2)
      throws IOException {
    // Both browse variants use VenuesCallback with flag 1; getCustomerVenues passes two more
    // strings on to browseNearbyLang.
    new VenuesCallback(this, errorHandler, factory
        .browseNearby(s, s1, l, s2, l1, s3, i, i1, l2), callback, 1).execute();
  }

  @Override public final void getCustomerVenues(ResultCallback callback, ErrorHandler errorHandler, String s, String s1, long l, String s2, long l1, String s3, int i, int i1, String s4, String s5, long l2)
      throws IOException {
    new VenuesCallback(this, errorHandler, factory
        .browseNearbyLang(s, s1, l, s2, l1, s3, i, i1, s4, s5, l2), callback, 1).execute();
  }

  /**
   * Takes api.ResultCallback, a different type from the imported app.http.ResultCallback used
   * elsewhere. The download is enqueued rather than executed here, and the only checked exception
   * comes from the URL lookup.
   */
  @Override public final void requestMerchantList(api.ResultCallback iconCallback, ImageFileStore imageStore, int categoryId)
      throws MalformedURLException {
    IconDownloadTask.enqueue(iconCallback, factory.getCategoryImageUrl(categoryId), imageStore);
  }

  @Override public final void reportPurchase(ResultCallback callback, ErrorHandler errorHandler, String s, String s1, int i, int i1, Date date, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, int i2, int i3, int i4, long l, String s11, String s12)
      throws IOException {
    runAsyncTask(errorHandler, callback, factory
        .registerCustomer(s, s1, i, i1, date, s2, s3, s4, s5, s6, s7, s8, s9, s10, i2, i3, i4, l, s11, s12));
  }

  @Override public final void uploadReceipt(ResultCallback callback, ErrorHandler errorHandler, File file, String s)
      throws IOException {
    // ListResponseCallback with flag 1 for the upload; reportMessageSend uses flag 0 to book a
    // voucher.
    new ListResponseCallback(this, errorHandler, factory.uploadPicture(file, s), callback, 1).execute();
  }

  @Override public final void reportAccountInfo(ResultCallback callback, RequestListener listener, String s)
      throws IOException {
    new OpenIdCallback(this, (ErrorHandler) listener, factory.getOwnedBusiness(s), callback, 0).execute();
  }

  @Override public final void requestProfile(VenuesLoadCallback venuesCallback, ErrorHandler errorHandler, String s, String s1)
      throws IOException {
    new ProductListHandler(this, errorHandler, factory.getHotdealVenues(s, s1), venuesCallback, 0).execute();
  }

  @Override public final void reportCashback(RequestListener listener, String s, String s1, String s2)
      throws IOException {
    Connection connection = factory.markMessageShownInApp(s, s1, s2);
    EmptyStringHandler task = new EmptyStringHandler(connection);
    // The task constructor takes only the connection, so the listener is set before execute to be
    // in place when the task starts.
    task.setFallbackListener(listener);
    task.execute();
  }

  @Override public final void login(long id, RequestListener listener, ResultCallback callback, String s, String s1)
      throws IOException {
    runAsyncTask(listener, callback, factory.login(id, s, s1));
  }

  @Override public final void reportQuickBarcodePayment(ResultCallback callback, ErrorHandler errorHandler, long id, OfferType type, String s)
      throws IOException {
    runLogout(errorHandler, callback, factory.removeWishlistEntry(id, type, s));
  }

  @Override public final void getVenues(ResultCallback callback, ErrorHandler errorHandler, String s, int i, long l, String s1, String s2)
      throws IOException {
    runListTask(errorHandler, callback, factory.getMarkers(s, i, l, s1, s2));
  }

  @Override public final void reportOpenIdStatus(ResultCallback callback, ErrorHandler errorHandler, int i, String s, String s1, int i1, Date date, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, long l, boolean z, String s11, String s12, String s13)
      throws IOException {
    runAsyncTask(errorHandler, callback, factory.registerCustomerByType(i, s, s1, i1, date, s2, s3, s4, s5, s6, s7, s8,
        s9, s10, l, z, s11, s12, s13));
  }

  @Override public final void reportAccountClose(ResultCallback callback, RequestListener listener)
      throws IOException {
    new MerchantCallback(this, listener, factory.fetchConfigUrl(), callback, 0).execute();
  }

  @Override public final void uploadCardPhoto(ResultCallback photoListener, ErrorHandler errorHandler, CardPhoto photo, String s)
      throws IOException {
    // photo must not be null because its id is read to build the request; the same photo object is
    // also handed to ConstantCallback.
    new ConstantCallback(errorHandler, factory.revertVoucher(photo.getId(), s), photoListener, photo).execute();
  }

  @Override public final void reportFeedback(RequestListener listener, String s, String s1, String s2)
      throws IOException {
    Connection connection = factory.markMessageRead(s, s1, s2);
    IgnoredStringHandler task = new IgnoredStringHandler(connection);
    task.setFallbackListener(listener);
    task.execute();
  }

  @Override public final void reportLogout(ResultCallback callback, ErrorHandler errorHandler, String s)
      throws IOException {
    Connection connection = factory.getCategories(s);
    Objects.toString(connection.getUrl());
    // s is used both to build the categories request and as the handler's extra argument.
    new ParsedStringCallback(this, errorHandler, connection, callback, s).execute();
  }

  @Override public final void loadVenues(ResultCallback callback, RequestListener listener, int i, int i1, String keyword, String s1, long businessGroupLocalId)
      throws IOException {
    Connection connection = factory.getHistory(i, i1, keyword, s1, businessGroupLocalId);
    Objects.toString(connection.getUrl());
    // keyword goes both into getHistory and to VoucherCallback, so the handler sees the same
    // keyword the request used.
    new VoucherCallback(this, listener, connection, callback, keyword).execute();
  }

  /**
   * Overload of the many-argument reportOpenIdStatus; it takes no request data and fetches
   * date-format settings.
   */
  @Override public final void reportOpenIdStatus(ResultCallback callerUiHandler, RequestListener listener)
      throws IOException {
    new SettingsHandler(this, listener, factory.fetchDateFormatSettings(), callerUiHandler, 1).execute();
  }

  @Override public final void hideMessage(ResultCallback callback, RequestListener listener, Long id, String s)
      throws IOException {
    // The callback is held only weakly, so this request does not keep it reachable; if it is
    // collected before the reply, ref.get() returns null.
    WeakReference<ResultCallback> ref = new WeakReference<>(callback);
    new VoidCallbackHandler(listener, factory.hideUserMessage(id, s), ref).execute();
  }

  @Override public final void reportSettings(ResultCallback callback, RequestListener listener)
      throws IOException {
    new ParsedDataHandler(this, listener, factory.fetchSettings(), callback).execute();
  }

  @Override
  public final void getCashbackTotals(ResultCallback callback, RequestListener listener, String s, String s1)
      throws IOException {
    Connection connection = factory.browseCashback(s, s1);
    Objects.toString(connection.getUrl());
    // CashbackCallback with flag 0; reportCardAdd and the id-based reportLogout use flag 1 for
    // their program requests.
    new CashbackCallback(this, listener, connection, callback, 0).execute();
  }

  @Override public final void reportContactUpdate(long id, ErrorHandler errorHandler, ResultCallback callback, String pinOld, String pinNew)
      throws IOException {
    // pinOld and pinNew are sent with the id through changePin, and the reply goes through
    // runLogout.
    runLogout(errorHandler, callback, factory.changePin(id, pinOld, pinNew));
  }

  @Override public final void reportLogout(ResultCallback callback, RequestListener listener, long firstId, long secondId, String s)
      throws IOException {
    Connection connection = factory.getActiveProgram(firstId, secondId, s);
    Objects.toString(connection.getUrl());
    new CashbackCallback(this, listener, connection, callback, 1).execute();
  }

  @Override public final void reportPhotoUpload(ResultCallback namedListener, ErrorHandler errorHandler, int i, int i1, String s)
      throws IOException {
    // ItemHandler gets no flag; i and i1 go only to getVouchersPaged.
    new ItemHandler(this, errorHandler, factory.getVouchersPaged(i, i1, s), namedListener).execute();
  }

  @Override public final void reportMessageSend(ResultCallback valueListener, ErrorHandler errorHandler, long businessId, String s)
      throws IOException {
    new ListResponseCallback(this, errorHandler, factory.bookVoucher(businessId, s), valueListener, 0).execute();
  }

}
