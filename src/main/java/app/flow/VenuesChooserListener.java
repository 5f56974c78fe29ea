/*
 * Routes error codes for the venue list: with more than one venue or a non-empty search text the
 * activity's showMessage is used, otherwise its showError is called instead.
 */
package app.flow;

import com.jalmevel.android.client.standard.view.activity.VenuesActivity;

import app.contract.VenuesView;
import ui.Messenger;
import app.util.CollectionUtils;

final class VenuesChooserListener implements Messenger {

    final VenuesView view;

    VenuesChooserListener(final VenuesView view) {
        this.view = view;
    }

    @Override
    public final void showMessage(final int errorCode) {
        final VenuesActivity activity = (VenuesActivity) this.view;
        if (activity.getVenueCount() > 1 || !CollectionUtils.isEmpty(activity.getSearchText())) {
            activity.showMessage(errorCode);
        } else {
            activity.showError(errorCode);
        }
    }
}
