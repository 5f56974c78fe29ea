/*
 * Receives the string result of the venue-update request and stores it as the session's only
 * permission, in a one-element array.
 */
package app.push;

import app.config.Session;
import app.http.ResultCallback;

final class OfferViewHolder implements ResultCallback<String>
{
    final Session session;

    OfferViewHolder(Session session)
    {
        this.session = session;
    }

    @Override
    public final void onResult(String str)
    {
        String[] strArray = {str};
        session.setPermissions(strArray);
    }
}
