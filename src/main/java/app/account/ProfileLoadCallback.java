package app.account;

import app.text.HtmlFormatter;
import app.http.ResultCallback;
import app.loyalty.CustomerDetails;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

/**
 * Fills the profile form from the server reply, then enables and shows it.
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
        // The local profile is updated first, so every value read below comes from the new
        // details.
        runnable.owner.presenter.profile.update(details);
        ProfileInitRunnable initRunnable = runnable.owner;
        // A missing birth date is passed on as null and is not formatted.
        String birthDate = initRunnable.presenter.profile.getBirthDate() == null ? null : HtmlFormatter.formatDate(initRunnable.context, initRunnable.presenter.profile.getBirthDate());
        ProfilePresenter presenter = initRunnable.presenter;
        // Both consent values are read but not used.
        presenter.profile.getMarketingConsent();
        presenter.profile.getSmsConsent();
        ((ProfileFragment) presenter.view).showProfile(presenter.profile.getEmail(), presenter.profile.getName(), presenter.profile.getAddress(), presenter.profile.getCity(), presenter.profile.getState(), presenter.profile.getZipCode(), presenter.profile.getCountry(), presenter.profile.getPhone(), presenter.profile.getGender(), birthDate, presenter.profile.getTier(), presenter.profile.getLanguage());
        // Card fields are shown only when the reply has a card set.
        if (details.isCardSet()) {
            ((ProfileFragment) presenter.view).showTierProgress(details.getExpMonth(), details.getExpYear(), details.getCardNumber());
        }
        ((ProfileFragment) presenter.view).setupFieldListeners();
        ((ProfileFragment) presenter.view).setupSpinners();
        ((ProfileFragment) presenter.view).updateSaveButton();
        ((ProfileFragment) presenter.view).enableInputs();
        ((ProfileFragment) presenter.view).hideProgress();
        ((ProfileFragment) presenter.view).showForm();
    }
}
