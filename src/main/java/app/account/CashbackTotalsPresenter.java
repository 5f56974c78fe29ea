/*
 * Loads the user's cashback totals and shows them in a CashbackTotalsFragment. The constructor
 * wires a result callback and an ErrorHandler with the view as messenger, a finish action that
 * hides loading and a session that reloads. It then creates the profile, sets up the adapter with
 * three colors and starts the first load. load() sends the current language code and the session
 * e-mail, then shows the loading indicator. reload() repeats the load and logs failures instead of
 * throwing.
 */
package app.account;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.config.Session;
import app.config.SessionFactory;
import app.http.ResultCallback;
import app.settings.SettingsProvider;
import app.view.CashbackTotalsView;
import com.jalmevel.android.common.clients.view.fragment.CashbackTotalsFragment;

import java.io.IOException;

public final class CashbackTotalsPresenter {
    private final Session dataService;
    private RemoteApi cardService;
    private ResultCallback resultListener;
    private LocationProfile settings;
    private ErrorHandler requestTask;
    private final CashbackTotalsView view;

    /**
     * Static so CashbackTotalsCallback and CashbackRefreshTask can hide the indicator; the view
     * must be a CashbackTotalsFragment.
     */
    static void stopLoading(CashbackTotalsPresenter presenter) {
        CashbackTotalsView view = presenter.view;
        ((CashbackTotalsFragment) view).hideLoading();
    }

    public CashbackTotalsPresenter(CashbackTotalsView widget, Context context) throws IOException {
        this.view = widget;
        this.cardService = ApiFactory.create(context);
        this.dataService = SessionFactory.createSession(context);
        this.settings = SettingsProvider.get(context);
        this.resultListener = new CashbackTotalsCallback(this, widget);
        CashbackRefreshTask retry = new CashbackRefreshTask(this);
        CashbackRetryTask refresh = new CashbackRetryTask(this, context);

        this.requestTask = new ErrorHandler("d");
        requestTask.setMessenger(widget);
        requestTask.setFinishAction(retry);
        requestTask.setSession(refresh);

        ProfileFactory profileManager = new ProfileFactory(context);
        // Profile creation happens before load, which reads the language from settings.
        profileManager.createProfile();

        // Three color resource ids are resolved against the context and passed to setupAdapter in
        // this order.
        int positiveChangeColor = ContextCompat.getColor(context, 2131099699);
        int negativeChangeColor = ContextCompat.getColor(context, 2131099698);
        int noChangeColor = ContextCompat.getColor(context, 2131099838);

        ((CashbackTotalsFragment) widget).setupAdapter(positiveChangeColor, negativeChangeColor, noChangeColor);
        // An IOException from this first load propagates out of the constructor; later loads go
        // through reload, which catches it.
        load();
    }

    private void load() throws IOException {
        this.cardService.getCashbackTotals(
                this.resultListener,
                this.requestTask,
                this.settings.findCurrentLanguage().getCode(),
                dataService.getEmail());
        // Loading is shown only once getCashbackTotals has returned without throwing.
        CashbackTotalsView view = this.view;
        ((CashbackTotalsFragment) view).showLoading();
    }

    public final void reload() {
        try {
            this.load();
        } catch (Exception e) {
            Log.e("d", "Error refreshing.", e);
        }
    }
}
