/*
 * Picks the backend at app start, loads its settings into the LocationProfile and tells a
 * ServerChooserListener about every step. The constructor starts the work at once. Otherwise
 * choose loads the server list, and onServers or the listener's pick leads to select. Progress
 * goes out as 10, 50 and 70 out of 100.
 */
package app.server;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import com.jalmevel.android.client.standard.R;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.config.LocationProfile;
import app.http.ResultCallback;
import app.loyalty.AppSettings;
import app.rewards.ImageSource;
import app.settings.SettingsProvider;
import app.util.CollectionUtils;

/**
 * Settles which backend the app talks to, then loads that server's settings and date format.
 * With no server stored yet and a server list (registryEndpoint) configured, the list is loaded:
 * a single entry is taken at once, several go to the listener to pick from (select). Without a
 * server list the configured base URL is used as is.
 */
public final class ServerChooser {
    private static final String TAG = "ServerChooser";

    private final ServerChooserListener listener;
    private final Context context;
    private final LocationProfile profile;

    /**
     * Starts at once: sets up the stored server, or looks for one when none is stored. The mode
     * tells how the caller shows the list (2: the splash screen's spinner); the chooser works the
     * same for every mode.
     */
    public ServerChooser(ServerChooserListener listener, Context context, int mode) throws IOException {
        this.listener = listener;
        this.context = context;
        this.profile = SettingsProvider.get(context);
        // Either condition skips the list: a server is already stored, or there is no list to
        // load. loadServerSettings(false) then ends in onServerChosen.
        if (this.profile.getServerBaseUrl() != null || CollectionUtils.isEmpty(this.profile.getRegistryEndpoint())) {
            loadServerSettings(false);
        } else {
            choose();
        }
    }

    /**
     * Loads the server list. On failure the listener is told and can ask again.
     */
    public final void choose() throws IOException {
        this.listener.onProgress(10, 100);
        // A failed request shows the list error and calls onChooserFinished, the same ending as an
        // empty list in onServers.
        ErrorHandler errorHandler = new ErrorHandler(TAG, () -> {
            listener.showMessage(R.string.text_list_error_request);
            listener.onChooserFinished();
        });
        RemoteApi api = ApiFactory.create(this.context);
        api.reportAccountClose((ResultCallback<List>) servers -> onServers(servers), errorHandler);
    }

    private void onServers(List servers) {
        // A null or empty list ends the chooser with the list error. A one-entry list is taken
        // without asking. With more entries, the first is offered as the preselection.
        if (CollectionUtils.isEmpty(servers)) {
            this.listener.showMessage(R.string.text_list_error_request);
            this.listener.onChooserFinished();
        } else if (servers.size() == 1) {
            select((ImageSource) servers.get(0));
        } else {
            this.listener.onServersLoaded(servers, (ImageSource) servers.get(0));
        }
    }

    /**
     * Stores the server's API and media addresses and sets it up.
     */
    public final void select(ImageSource server) {
        this.profile.setServerBaseUrl(server.getFullUrl());
        // With no thumb URL, the media address stored before stays as it is.
        if (server.getThumbUrl() != null) {
            this.profile.setMediaResourceUrl(server.getThumbUrl());
        }
        this.listener.onChooserClosed();
        try {
            loadServerSettings(true);
        } catch (IOException e) {
            Log.e(TAG, "Cannot load the server settings.", e);
            this.listener.onChooserDismissed();
            this.listener.onServerReady();
        }
    }

    /**
     * Loads public/settings into the profile, then the server's date format. A failure of either
     * still lets start-up go on with the values stored before.
     */
    private void loadServerSettings(boolean newServer) throws IOException {
        this.listener.onProgress(50, 100);
        // The single ending of every path below: a newly picked server reports onServerReady, and
        // the stored one reports onServerChosen.
        Runnable settled = () -> {
            if (newServer) {
                listener.onServerReady();
            } else {
                listener.onServerChosen(context);
            }
        };
        // Both requests share this handler, so a failure of either calls onChooserDismissed before
        // the ending runs.
        ErrorHandler errorHandler = new ErrorHandler(TAG, () -> {
            listener.onChooserDismissed();
            settled.run();
        });
        RemoteApi api = ApiFactory.create(this.context);
        api.reportSettings((ResultCallback<AppSettings>) settings -> {
            profile.applySettings(settings);
            listener.onProgress(70, 100);
            try {
                // Requested only after the settings are applied, so the two requests never run at
                // once and the date format comes second.
                api.reportOpenIdStatus((ResultCallback<String>) dateFormat -> {
                    profile.setNote(dateFormat);
                    settled.run();
                }, errorHandler);
            } catch (IOException e) {
                // Here the ending runs without onChooserDismissed, unlike a failure reported
                // through errorHandler.
                Log.e(TAG, "Cannot load the date format.", e);
                settled.run();
            }
        }, errorHandler);
    }
}
