/*
 * Declares the remote calls the app makes as void methods that report through listener objects
 * instead of return values. Most of them take a ResultCallback for the outcome, paired with either
 * an ErrorHandler from this package or an app.http RequestListener. Two take only a
 * RequestListener, one takes no listener at all, and the interface also inherits the LogoutService
 * contract. Three names are overloaded (getVenues, reportLogout, reportOpenIdStatus), so those
 * calls are told apart by their parameter lists alone.
 */
package api;

import app.flow.VenuesLoadCallback;
import app.http.LogoutService;
import app.http.RequestListener;
import app.http.ResultCallback;
import app.imagecache.ImageFileStore;
import app.loyalty.CardPhoto;
import app.rewards.model.OfferType;


import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;

/**
 * Extends LogoutService, so every implementation must also provide the members of that interface.
 */
public interface RemoteApi extends LogoutService {
    /**
     * Eighteen arguments follow the two listeners, many of them adjacent Strings and ints, so
     * check argument order against the names; the Date parameter is geoLocCoordinates. Declared to
     * throw JSONException as well as IOException.
     */
    public void reportBusinessVenues(ResultCallback resultCallback, ErrorHandler errorHandler, String filter, String sort,
            int pageIndex, int pageSize, Date geoLocCoordinates, String cards, String location, String nextPageLink,
            String previousPageLink, String link, String category, int minRate, int maxRate, int minVisits,
            Map openingHours, long offerId, String offerLabel, String extras) throws IOException, JSONException;

    public void addCard(ResultCallback resultCallback, ErrorHandler errorHandler, String quickFilter) throws IOException;

    /**
     * Twenty arguments follow the listeners: cardType, expired, distance, startIndex and endIndex
     * are ints, offerId is a long, barcodePoints is a Date and the rest are Strings, so positional
     * mix-ups among the Strings still compile.
     */
    public void reportPurchase(ResultCallback resultCallback, ErrorHandler errorHandler, String cardIndex, String cardId,
            int cardType, int expired, Date barcodePoints, String points, String longitude, String latitude, String radius,
            String amount, String ageRestriction, String tags, String excludingTags, String quickFiltersList, int distance,
            int startIndex, int endIndex, long offerId, String offerGuid, String extras) throws IOException;

    public void reportTransactionRefund(ResultCallback resultCallback, ErrorHandler requestListener, long transactionId,
            OfferType reportBusinessVoucherFilter, String hash) throws IOException;

    /**
     * This method and reportFeedback below take only a RequestListener and three Strings, with no
     * ResultCallback.
     */
    public void reportCashback(RequestListener requestListener, String businessCode, String deviceId, String params) throws IOException;

    public void reportFeedback(RequestListener requestListener, String businessCode, String deviceId, String params) throws IOException;

    /**
     * Takes the route points as a raw ArrayList, and is one of two methods declared to throw
     * JSONException besides IOException.
     */
    public void requestRoute(ResultCallback resultCallback, ErrorHandler listener, ArrayList routePoints,
            String canvasId, int transactionIndex, long offerId, long cardId, String nextPageLink, String previousPageLink,
            String extras) throws IOException, JSONException;

    /**
     * Here and in login the customer id comes first, and the RequestListener precedes the
     * ResultCallback, the reverse of most methods.
     */
    public void reportMerchantStatus(long customerId, RequestListener requestListener, ResultCallback resultCallback, String backendType,
            String vendorId) throws IOException;

    public void login(long customerId, RequestListener requestListener, ResultCallback resultCallback, String backendType,
            String vendorId) throws IOException;

    /**
     * Shares its six parameters with the getVenues overload below, which adds a trailing extras
     * String.
     */
    public void getPublicVenues(ResultCallback resultCallback, ErrorHandler requestListener, String transactionAmount,
            int openIdPoints, long customerId, String text) throws IOException;

    /**
     * The seven-parameter getVenues overload; the other getVenues takes eleven parameters.
     */
    public void getVenues(ResultCallback resultCallback, ErrorHandler requestListener, String transactionAmount,
            int openIdPoints, long customerId, String text, String extras) throws IOException;

    /**
     * Reports through a VenuesLoadCallback rather than a ResultCallback; the ErrorHandler
     * parameter is named requestListener.
     */
    public void requestProfile(VenuesLoadCallback resultCallback, ErrorHandler requestListener, String send_composition_round,
            String playerName) throws IOException;

    public void reportVenueUpdate(ResultCallback resultCallback, ErrorHandler requestListener, String businessCode) throws IOException;

    /**
     * The callback type here is api.ResultCallback from this package, not the imported
     * app.http.ResultCallback used elsewhere. No ErrorHandler is taken, and only
     * MalformedURLException is declared.
     */
    public void requestMerchantList(api.ResultCallback resultCallback, ImageFileStore imageFileStore, int pageIndex)
            throws MalformedURLException;

    public void reportAccountClose(ResultCallback resultCallback, RequestListener listener) throws IOException;

    /**
     * One of two reportLogout overloads: this one takes a RequestListener, two longs and a String,
     * while the other takes an ErrorHandler and a single String.
     */
    public void reportLogout(ResultCallback resultCallback, RequestListener listener, long userId, long accountId,
            String clientId) throws IOException;

    /**
     * The parameter named resultCallback is the ErrorHandler and the one named requestListener is
     * the ResultCallback, so match arguments by type.
     */
    public void reportContactUpdate(long userId, ErrorHandler resultCallback, ResultCallback requestListener,
            String email, String streetAddress) throws IOException;

    public void reportAccountInfo(ResultCallback resultCallback, RequestListener listener, String url) throws IOException;

    public void reportVisit(ResultCallback resultCallback, RequestListener requestListener,
            String firstName, String lastName) throws IOException;

    /**
     * One of two reportOpenIdStatus overloads: this one takes only the two listeners, the other a
     * long list of query arguments with an ErrorHandler.
     */
    public void reportOpenIdStatus(ResultCallback resultCallback, RequestListener listener) throws IOException;

    /**
     * The parameter named longResultCallback is the ResultCallback, and resultCallback is the
     * ErrorHandler.
     */
    public void reportMessageSend(ResultCallback longResultCallback, ErrorHandler resultCallback,
            long userId, String method) throws IOException;

    public void reportSettings(ResultCallback resultCallback, RequestListener listener) throws IOException;

    public void reportProfileUpdate(ResultCallback resultCallback, ErrorHandler requestListener,
            String micListing, String audiotrack) throws IOException;

    /**
     * The first parameter is a long named nextpageUrl, and the RequestListener comes before the
     * ResultCallback.
     */
    public void reportSocialLogin(long nextpageUrl, RequestListener listener, ResultCallback resultCallback,
            String functionName) throws IOException;

    public void getCashbackTotals(ResultCallback resultCallback, RequestListener listener,
            String cardId, String merchantKey) throws IOException;

    public void reportCardAdd(ResultCallback resultCallback, RequestListener listener, long cardId,
            long columnIndex) throws IOException;

    public void reportSessionStart(ResultCallback resultCallback, ErrorHandler requestListener, String transactionData) throws IOException;

    public void reportLogout(ResultCallback resultCallback, ErrorHandler requestListener,
            String counterfeitReport) throws IOException;

    public void reportQuickBarcodePayment(ResultCallback resultCallback, ErrorHandler listener,
            long playerId, OfferType barcodeText, String playerName) throws IOException;

    public void reportOfferDetail(ResultCallback resultCallback, ErrorHandler requestListener,
            String offerName, String businessVenueCount, String category) throws IOException;

    public void reportOpenIdLink(ResultCallback resultCallback, ErrorHandler requestListener,
            String facebookResponse, String responseBody, String merchantName) throws IOException;

    public void changePassword(ResultCallback resultCallback, ErrorHandler requestListener,
            String itemName, String itemPrice, String currency, long localOfferId, String subscriberStartedId)
            throws IOException;

    public void reportTransferRequest(ResultCallback resultCallback, ErrorHandler listener,
            OfferType barcodeText, String toAccountId, int linkedAccountBarcodeId,
            int feedbackText, String subtractPoints) throws IOException;

    public void loadVenues(ResultCallback resultCallback, RequestListener listener,
            int firstRating, int secondRating, String cardId, String reviewData, long rating) throws IOException;

    /**
     * Takes no listener of any kind, only three Strings; in its signature, the declared
     * IOException is the only way to signal failure.
     */
    public void reportTokenRefresh(String response, String accountId, String token)
            throws IOException;

    public void reportPointsHistory(ResultCallback resultCallback, RequestListener listener,
            long cardIndexList, String start) throws IOException;

    /**
     * cardId is a boxed Long here, so unlike the primitive ids elsewhere it can be null.
     */
    public void hideMessage(ResultCallback resultCallback, RequestListener listener,
            Long cardId, String start) throws IOException;

    /**
     * Same parameter list as reportAccountLink: a long named callback, then the ErrorHandler named
     * resultCallback and the ResultCallback named accountIndex, then three Strings.
     */
    public void reportAccountUnlink(long callback, ErrorHandler resultCallback,
            ResultCallback accountIndex, String socialType, String socialName, String socialUsername)
            throws IOException;

    public void reportVoucherUse(ResultCallback resultCallback, ErrorHandler requestListener,
            String playerColor, String playerPrecision, String playerName) throws IOException;

    public void reportAccountLink(long callback, ErrorHandler resultCallback,
            ResultCallback accountIndex, String socialType, String socialName, String socialUsername)
            throws IOException;

    /**
     * getCustomerVenues takes the same arguments as this call, plus two extra strings before
     * canvasId.
     */
    public void getVenues(ResultCallback resultCallback, ErrorHandler requestListener,
            String subscriberId, String subscriberStartedId, long databaseId, String componentNameStopped,
            long otherLong, String subscriberStoppedId, int callback, int accountIndex, long canvasId)
            throws IOException;

    /**
     * A call converted from the eleven-parameter getVenues therefore gets its two new Strings
     * inserted before the final long, not appended after it.
     */
    public void getCustomerVenues(ResultCallback resultCallback, ErrorHandler requestListener,
            String subscriberId, String subscriberStartedId, long databaseId, String componentNameStopped,
            long otherLong, String subscriberStoppedId, int callback, int accountIndex, String firstExtra,
            String secondExtra, long canvasId) throws IOException;

    public void reportTransactionDetail(ResultCallback resultCallback, ErrorHandler requestListener,
            long playerId, String playerName) throws IOException;

    /**
     * The result arrives as a list through ResultCallback.
     */
    public void reportFileUpload(ResultCallback resultCallback, ErrorHandler requestListener,
            long transactionId, String vendorId) throws IOException;

    /**
     * Uploads a File along with a token; the ResultCallback is named requestListener and the
     * ErrorHandler is named bitmapUtils.
     */
    public void uploadReceipt(ResultCallback requestListener, ErrorHandler bitmapUtils, File inputInfo,
                              String token) throws IOException;

    public void reportPhotoUpload(ResultCallback nearByVenuesCallback, ErrorHandler locationInfo,
            int venueLabel, int apiVersionEntry, String requestIdAcknowledged) throws IOException;

    /**
     * The query overload of reportOpenIdStatus: pageIndex comes before filter and sort, unlike in
     * reportBusinessVenues, and expired is a boolean here, whereas reportPurchase takes it as an
     * int.
     */
    public void reportOpenIdStatus(ResultCallback resultCallback, ErrorHandler errorHandler, int pageIndex,
            String filter, String sort, int pageSize, Date date, String cards, String location, String nextPageLink,
            String previousPageLink, String link, String category, String tags, String excludingTags,
            String quickFiltersList, long offerId, boolean expired, String offerLabel, String offerGuid,
            String extras) throws IOException;

    /**
     * The result is a CardPhoto delivered through ResultCallback.
     */
    public void uploadCardPhoto(ResultCallback callback, ErrorHandler errorHandler, CardPhoto cardPhoto,
            String token) throws IOException;
}
