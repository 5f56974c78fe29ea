package app.flow;

import app.http.ResultCallback;

import app.loyalty.CustomerDetails;

/**
 * Stores the loaded customer details in the owner's session.
 */
final class ItemUpdateListener implements ResultCallback {
    final StartupPresenter2 owner;

    ItemUpdateListener(StartupPresenter2 presenter) {
        owner = presenter;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be CustomerDetails, or this throws ClassCastException.
        CustomerDetails customerDetails = (CustomerDetails) result;
        owner.session.setCallback(customerDetails);
    }
}
