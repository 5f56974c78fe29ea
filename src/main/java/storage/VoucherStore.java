/*
 * Sends the customer's voucher requests, each through a new RemoteApi with the session's getEmail
 * value as the token, and forwards the parsed answer to one presenter method. Failures go to the
 * ErrorHandler passed with each call. A booking answer and a paged list both land in
 * onVouchersLoaded, one as a List and one as a SearchResult, so the presenter receives both shapes
 * through that name.
 */
package storage;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.config.SessionFactory;
import app.http.ResultCallback;
import app.loyalty.CardPhoto;
import app.rewards.model.SearchResult;
import base.BasePresenter;

/**
 * The customer's booked vouchers on the server: books a voucher of a template, lists the vouchers
 * of a template or all of them page by page, and cancels one. Results go to the presenter; failures
 * go to the ErrorHandler the caller passes with each request.
 */
public final class VoucherStore {
    private final Context context;
    private final BasePresenter presenter;

    public VoucherStore(Context context, BasePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * A new session is built from the context on each call, so a login change takes effect on the
     * next request.
     */
    private String token() {
        return SessionFactory.createSession(this.context).getEmail();
    }

    /**
     * Books a voucher of the template; the presenter gets the answer's vouchers, the new one first.
     */
    public final void assignCard(long voucherTemplateId, ErrorHandler errorHandler) throws IOException {
        RemoteApi api = ApiFactory.create(this.context);
        // Answers go to onVouchersLoaded, the same presenter method the paged list uses.
        api.reportMessageSend((ResultCallback<List>) vouchers -> presenter.onVouchersLoaded(vouchers), errorHandler, voucherTemplateId, token());
    }

    /**
     * Lists the customer's vouchers of the template.
     */
    public final void save(long voucherTemplateId, ErrorHandler errorHandler) throws IOException {
        RemoteApi api = ApiFactory.create(this.context);
        // The template's voucher list goes to onVouchersReceived instead.
        api.reportFileUpload((ResultCallback<List>) vouchers -> presenter.onVouchersReceived(vouchers), errorHandler, voucherTemplateId, token());
    }

    /**
     * Cancels the booked voucher; the presenter gets the voucher back once the server took it.
     */
    public final void transfer(CardPhoto voucher, ErrorHandler errorHandler) throws IOException {
        RemoteApi api = ApiFactory.create(this.context);
        // The voucher the server returns, not the one passed in, is handed to onVoucherSelected.
        api.uploadCardPhoto((ResultCallback<CardPhoto>) cancelled -> presenter.onVoucherSelected(cancelled), errorHandler, voucher, token());
    }

    /**
     * Loads one page (1-based) of all the customer's vouchers.
     */
    public final void loadVouchers(int page, int pageSize, ErrorHandler errorHandler) throws IOException {
        RemoteApi api = ApiFactory.create(this.context);
        // Page and page size are passed on unchanged, with no range check here.
        api.reportPhotoUpload((ResultCallback<SearchResult>) result -> presenter.onVouchersLoaded(result), errorHandler, page, pageSize, token());
    }
}
