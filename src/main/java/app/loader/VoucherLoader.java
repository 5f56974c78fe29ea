/*
 * Each public method builds its own ErrorHandler, attaches the retry task with setSession, creates
 * a RemoteApi from the context and sends one request. The token is read fresh from the session on
 * every call, so a token stored by a re-login is used on the next request. Success and failure
 * lambdas capture the item and type and report to the LoadListener. The wishlist calls use
 * ItemErrorHandler so that an unknown item is reported separately from other failures.
 */
package app.loader;

import android.content.Context;

import java.io.IOException;
import java.net.URL;

import com.jalmevel.android.common.exception.JalmevelException;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.config.Session;
import app.config.SessionFactory;
import app.error.ErrorCode;
import app.http.ContextProvider;
import app.http.ResultCallback;
import app.rewards.Discountable;
import app.rewards.model.OfferBasket;
import app.rewards.model.OfferType;

/**
 * Adds offers to the customer's wishlist, takes them off again and loads it page by page, and
 * reports each outcome to its LoadListener. Every request carries the stored access token; the
 * retry task given with a request is the session the error handler re-runs it with after a silent
 * re-login.
 */
public final class VoucherLoader {
    private final Context context;
    private final LoadListener listener;

    public VoucherLoader(Context context, LoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Read on every request rather than cached; the session's getEmail value is the token.
     */
    private String token() {
        Session session = SessionFactory.createSession(this.context);
        return session.getEmail();
    }

    public final void loadPage(OfferType filter, int page, int pageSize, String keywords, ContextProvider retryTask) throws IOException {
        // Any failure while paging ends in onLoadCancelled.
        ErrorHandler errorHandler = new ErrorHandler("VoucherLoader", () -> listener.onLoadCancelled());
        errorHandler.setSession(retryTask);
        RemoteApi api = ApiFactory.create(this.context);
        // The arguments go in the order filter, keywords, page, pageSize, token, which differs
        // from this method's own parameter order.
        api.reportTransferRequest((ResultCallback<OfferBasket>) basket -> listener.onBasketLoaded(basket), errorHandler, filter, keywords, page, pageSize, token());
    }

    public final void addToWishlist(Discountable item, OfferType type, ContextProvider retryTask) throws IOException {
        ErrorHandler errorHandler = new ItemErrorHandler(item, () -> listener.onPurchaseFailed(item, type));
        errorHandler.setSession(retryTask);
        RemoteApi api = ApiFactory.create(this.context);
        // Success reports onPurchased with the same item and type the caller passed in.
        api.reportTransactionRefund(result -> listener.onPurchased(item, type), errorHandler, item.getId(), type, token());
    }

    public final void removeFromWishlist(Discountable item, OfferType type, ContextProvider retryTask) throws IOException {
        ErrorHandler errorHandler = new ItemErrorHandler(item, () -> listener.onBookingFailed(item, type));
        errorHandler.setSession(retryTask);
        RemoteApi api = ApiFactory.create(this.context);
        // Removal success also reports onPurchased; adding and removing differ only in their
        // failure callbacks.
        api.reportQuickBarcodePayment(result -> listener.onPurchased(item, type), errorHandler, item.getId(), type, token());
    }

    /**
     * Tells the listener the item is unknown when the server answers InvalidID; any other failure
     * runs the failure action.
     */
    private final class ItemErrorHandler extends ErrorHandler {
        /**
         * The item reported through onVoucherNotFound.
         */
        private final Discountable item;

        ItemErrorHandler(Discountable item, Runnable onFailure) {
            super("VoucherLoader", onFailure);
            this.item = item;
        }

        @Override
        public void onServerError(JalmevelException exception, URL url) {
            // A 401 always goes to the base handler, whatever its error type. Only other statuses
            // carrying InvalidID count as "not found".
            if (exception.getHttpStatus() != 401 && exception.getErrorType() == ErrorCode.InvalidID) {
                listener.onVoucherNotFound(this.item);
                // Returning here skips the failure action, so the listener hears onVoucherNotFound
                // but not onPurchaseFailed or onBookingFailed.
                return;
            }
            // Every other failure, including a 401, is handled as ErrorHandler does.
            super.onServerError(exception, url);
        }
    }
}
