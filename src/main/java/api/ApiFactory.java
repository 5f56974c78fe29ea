/*
 * Builds a RemoteApi for a Context: a CustomerApi set up from a fresh ApiConfig and the stored
 * LocationProfile, wrapped in an ApiService together with a new ResponseParser.
 */
package api;

import android.content.Context;

import app.config.LocationProfile;
import app.config.ApiConfig;
import app.settings.SettingsProvider;

public final class ApiFactory {
    public static RemoteApi create(Context context) {

        ResponseParser responseParser = new ResponseParser();
        LocationProfile locationProfile = SettingsProvider.get(context);
        ApiConfig baseconfig = new ApiConfig();
        CustomerApi baseapi = new CustomerApi(baseconfig,locationProfile);
        return new ApiService(baseapi, responseParser);

    }
}
