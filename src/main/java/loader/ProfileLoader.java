/*
 * Requests a venue's active program through a fresh RemoteApi, choosing the logged-in or the
 * public request from the screen's login state at call time. The result goes to the screen's
 * showOffers, and errors go to the RequestListener.
 */
package loader;

import android.content.Context;

import java.io.IOException;

import api.ApiFactory;
import api.RemoteApi;
import app.config.SessionFactory;
import app.http.RequestListener;
import app.http.ResultCallback;
import app.loyalty.Program;

/**
 * Loads a venue's active program: the customer's view of it when logged in, the public one
 * otherwise. Failures (no active program, unknown business) go to the given RequestListener.
 */
public final class ProfileLoader {
    private final Context context;
    private final RequestListener requestListener;
    private final FallbackSettings venueScreen;

    public ProfileLoader(Context context, RequestListener requestListener, FallbackSettings venueScreen) {
        this.context = context;
        this.requestListener = requestListener;
        this.venueScreen = venueScreen;
    }

    public final void load(long businessId, long venueId) throws IOException {
        RemoteApi api = ApiFactory.create(this.context);
        // Both requests share this callback, so the screen receives the program the same way on
        // either path.
        ResultCallback<Program> callback = program -> venueScreen.showOffers(program);
        if (this.venueScreen.isLoggedIn()) {
            // The session is built anew from the context on each logged-in load, and its getEmail
            // value is sent as the token.
            String token = SessionFactory.createSession(this.context).getEmail();
            api.reportLogout(callback, this.requestListener, businessId, venueId, token);
        } else {
            api.reportCardAdd(callback, this.requestListener, businessId, venueId);
        }
    }
}
