/*
 * Serves as the result callback that hands a loaded customer-details object to the presenter's
 * session.
 */
package app.flow;

import app.http.ResultCallback;

import app.loyalty.CustomerDetails;

/**
 * Stores the loaded customer details in the owner's session.
 */
final class ItemUpdateListener implements ResultCallback {
    final BaseStartupPresenter owner;

    ItemUpdateListener(BaseStartupPresenter presenter) {
        owner = presenter;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a CustomerDetails or null; any other type throws ClassCastException.
        CustomerDetails customerDetails = (CustomerDetails) result;
        owner.session.setCallback(customerDetails);
    }
}
