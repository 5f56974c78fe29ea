/*
 * Sends its single request from the constructor, so creating an ItemLoader is the whole call and
 * the instance need not be kept. The callback falls back to the program passed in when the answer
 * is null, so the fragment always receives a program to show.
 */
package app.loader;

import android.content.Context;

import java.io.IOException;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.config.SessionFactory;
import app.http.ResultCallback;
import app.loyalty.BusinessVenue;
import app.loyalty.Program;
import app.ui2.ItemsFragment;
import app.util.CollectionUtils;

/**
 * Loads the venue's active program as soon as it is built and shows its items in the fragment:
 * the customer's view of the program when a token is stored, the public one otherwise. Until the
 * answer arrives the fragment keeps the program it was given.
 */
public final class ItemLoader {
    public ItemLoader(ItemsFragment fragment, Context context, BusinessVenue venue, Program program) throws IOException {
        RemoteApi api = ApiFactory.create(context);
        ErrorHandler errorHandler = new ErrorHandler("ItemLoader");
        // Example: a null result shows the given program again instead of clearing the items.
        ResultCallback<Program> callback = loaded -> fragment.showItems(loaded != null ? loaded : program);
        // The session's getEmail value serves as the access token, and an empty value selects the
        // public request below.
        String token = SessionFactory.createSession(context).getEmail();
        long businessId = venue.getBusinessId();
        long venueId = venue.getVenue().getId();
        if (!CollectionUtils.isEmpty(token)) {
            api.reportLogout(callback, errorHandler, businessId, venueId, token);
        } else {
            api.reportCardAdd(callback, errorHandler, businessId, venueId);
        }
    }
}
