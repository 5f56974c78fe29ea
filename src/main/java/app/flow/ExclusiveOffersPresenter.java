/*
 * Loads the exclusive offers as soon as it is constructed and shows either the list or an empty
 * state. loadOffers sends the settings language code and the session e-mail with a shared list
 * callback and an ErrorHandler. The handler's session task, an ExclusiveOffersRetryTask, calls
 * loadOffers again on release. Results arrive through the callback at the static showOffers.
 */
package app.flow;

import android.content.Context;
import android.view.View;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.contract.ExclusiveOffersView;
import app.settings.SettingsProvider;
import app.util.CollectionUtils;

import com.jalmevel.android.client.standard.view.activity.ExclusiveOffersActivity;

import java.util.List;

public final class ExclusiveOffersPresenter {
    private ExclusiveOffersView view;
    private LocationProfile settings;
    private ErrorHandler request;
    private RemoteApi api;
    private Session preferences;

    /**
     * One callback instance serves every load, including retries.
     */
    private ExclusiveOffersListCallback listCallback = new ExclusiveOffersListCallback(this);

    public ExclusiveOffersPresenter(ExclusiveOffersView view, Context context) {
        this.view = view;
        this.api = ApiFactory.create(context);
        this.settings = SettingsProvider.get(context);
        this.preferences = SessionFactory.createSession(context);
        this.request = new ErrorHandler("t", view);
        this.request.setSession(new ExclusiveOffersRetryTask(this, context));
        // The first request is issued from the constructor, so no separate start call is needed.
        loadOffers();
    }

    public static void showOffers(ExclusiveOffersPresenter presenter, List offers) {
        // When CollectionUtils reports the list empty, the first view found by resource id is
        // hidden and the second is shown instead of the offer list.
        if (CollectionUtils.isEmpty(offers)) {
            ExclusiveOffersActivity activity = ((ExclusiveOffersActivity)presenter.view);
            activity.findViewById(2131296525).setVisibility(View.GONE);
            activity.findViewById(2131296526).setVisibility(View.VISIBLE);
        } else {
            ((ExclusiveOffersActivity)presenter.view).showOffers(offers);
        }
    }

    final void loadOffers() {
        try {
            // settings.getLanguage() must be non-null here; exceptions while issuing the request
            // are only printed.
            api.reportProfileUpdate(listCallback, request, settings.getLanguage().getCode(), preferences.getEmail());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
