/*
 * Takes the customer details returned for ProfileLoadRunnable and hands them to the
 * ProfilePresenter reached through the runnable chain. The details are stored in the presenter's
 * profile first, and every shown field except the card data is then read back from that profile
 * rather than from the reply.
 */
package app.account;

import app.text.HtmlFormatter;
import app.http.ResultCallback;
import app.loyalty.CustomerDetails;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

/**
 * Fills the profile form from the server reply, enables the buttons, then stops the refresh
 * indicator.
 */
final class ProfileLoadCallback implements ResultCallback {
    final ProfileLoadRunnable presenter;

    ProfileLoadCallback(ProfileLoadRunnable profileLoadRunnable) {
        this.presenter = profileLoadRunnable;
    }

    @Override
    public final void onResult(Object customerDetails) {
        CustomerDetails details = (CustomerDetails) customerDetails;
        ProfileLoadRunnable runnable = this.presenter;
        // The fields read below come from the profile, so they reflect this reply only after
        // setCallback has stored it.
        runnable.owner.presenter.profile.setCallback(details);
        ProfileInitRunnable initRunnable = runnable.owner;
        // The date is null when getLastUpdated() is null; otherwise it is formatted with the
        // context.
        String birthDate = initRunnable.presenter.profile.getLastUpdated() == null ? null : HtmlFormatter.formatDate(initRunnable.context, initRunnable.presenter.profile.getLastUpdated());
        ProfilePresenter presenter = initRunnable.presenter;
        ((ProfileFragment) presenter.view).showCustomerDetails(presenter.profile.getSource(), presenter.profile.getName(), presenter.profile.getAvatarUrl(), presenter.profile.getToken(), presenter.profile.getState(), presenter.profile.getRefreshToken(), presenter.profile.getPhone(), presenter.profile.getDeviceId(), presenter.profile.getLoginCount(), birthDate, presenter.profile.getAccount(), presenter.profile.getTimeoutSeconds());
        // Tier progress, with expiry month, year and card number, is shown only when the reply has
        // a card set.
        if (details.isCardSet()) {
            ((ProfileFragment) presenter.view).showTierProgress(details.getExpMonth(), details.getExpYear(), details.getCardNumber());
        }
        ((ProfileFragment) presenter.view).loadAvatar();
        ((ProfileFragment) presenter.view).enableButtons();
        ((ProfileFragment) presenter.view).startRefreshing();
        ((ProfileFragment) presenter.view).stopRefreshing();
    }
}
