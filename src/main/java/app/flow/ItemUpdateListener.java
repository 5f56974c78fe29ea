package app.flow;

import app.http.ResultCallback;

import app.loyalty.CustomerDetails;

/**
 * Puts loaded customer details into the owner's customer view.
 */
final class ItemUpdateListener implements ResultCallback {
    final ProfilePresenter owner;

    ItemUpdateListener(ProfilePresenter presenter) {
        owner = presenter;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be CustomerDetails, or this throws ClassCastException.
        CustomerDetails customerDetails = (CustomerDetails) result;
        owner.customerView.setCustomer(customerDetails);
    }
}
