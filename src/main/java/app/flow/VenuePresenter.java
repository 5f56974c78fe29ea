/*
 * Drives a venue screen for the BusinessVenue read from the bundle's "Venue" entry, and supplies
 * ShareHelper with the title, referral code, running offer and other share data. The constructor
 * wires a VenueLoadCallback, with a ProgramFetchRunnable as its finish action, as the request
 * listener of the ProfileLoader that `loadPoints` uses. It then fills the VenueActivity's title,
 * point badge and tabs. `showOffers` stores a loaded program and, when a referral code and a
 * running offer exist, binds the session click. Point counts arriving in bundles pass through
 * `onPointsReceived` to `updatePoints`.
 */
package app.flow;

import loader.FallbackSettings;
import loader.ProfileLoader;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.http.RequestListener;
import app.loyalty.BusinessVenue;
import app.loyalty.Program;

import api.ErrorHandler;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.activity.VenueActivity;

import app.rewards.Event;

import app.util.CollectionUtils;

import app.settings.SettingsProvider;

import messaging.MessageHost;

import java.io.IOException;
import java.util.Date;

public final class VenuePresenter extends ShareHelper implements FallbackSettings {
    /**
     * Stays null until `showOffers` receives a non-null program. `getReferralCode` and `getTheme`
     * dereference it, so they need it to be set first.
     */
    private Program offerDetails;
    BusinessVenue venue;
    private MessageHost activity;
    private LocationProfile settings2;
    private Session userSession;
    private final RequestListener loader;
    ProfileLoader pointsLoader;
    /**
     * Stays true until the first `showOffers` call, including the null call made for
     * NoActiveProgram.
     */
    boolean showLoader = true;

    public VenuePresenter(MessageHost activity2, Context context, Bundle bundle) {
        super(activity2, context);
        // A missing "Venue" entry leaves `venue` null, and the constructor then throws
        // NullPointerException at `venue.getVenue()`.
        if (bundle == null) {
            throw new NullPointerException("Venue is null!");
        }

        this.activity = activity2;
        this.settings2 = SettingsProvider.get(context);
        this.venue = (BusinessVenue) bundle.getParcelable("Venue");
        this.userSession = SessionFactory.createSession(context);

        VenueSession sessionListener = new VenueSession(this, context);
        ProgramFetchRunnable fetchRunnable = new ProgramFetchRunnable(1, this);
        ErrorHandler callback = new VenueLoadCallback(this, fetchRunnable, activity2);
        callback.setMessenger(activity2);
        callback.setSession(sessionListener);

        this.loader = callback;
        this.pointsLoader = new ProfileLoader(context, loader, this);

        String name = venue.getVenue().getName();
        // The host must be a VenueActivity; here and in later casts any other MessageHost throws
        // ClassCastException.
        VenueActivity venueActivity = (VenueActivity) activity2;

        ((TextView) venueActivity.findViewById(R.id.nav_title)).setText(name);

        // The point badge needs both a logged-in state and the show-points setting.
        if (settings2.isReady() && settings2.getShowCustomerPoints()) {
            venueActivity.showResultCount(venue.getCustomerPoints());
        }

        // The hot-deals tab flag is true only when the venue has at least one hot deal.
        venueActivity.setupTabs(venue, settings2.getShowProgramInfoTab(),
                !CollectionUtils.isEmpty(venue.getVenue().getHotDeals()));

        if (bundle.getBoolean("OpenHotDeals", false)) {
            venueActivity.scrollToHotDeals();
        }
    }

    @Override
    protected final String getTitle() {
        return venue.getBusinessName();
    }

    @Override
    protected final String getReferralCode() {
        return offerDetails.getReferralQRCode();
    }

    @Override
    protected final Event getTheme() {
        return offerDetails.findRunningOffer(userSession.getAccount());
    }

    @Override
    protected final String getSubject() {
        return venue.getPromoCode();
    }

    @Override
    protected final boolean isReady() {
        return venue.isVerified();
    }

    @Override
    protected final String getFileName() {
        return venue.getVenue().getName();
    }

    public final Program getOffers() {
        return offerDetails;
    }

    public final BusinessVenue getVenue() {
        return venue;
    }

    public final boolean isFirstLoad() {
        return showLoader;
    }

    public final boolean isLoggedIn() {
        return settings2.isReady();
    }

    public final void loadPoints() throws IOException {
        pointsLoader.load(venue.getBusinessId(), venue.getVenue().getId());
    }

    /**
     * The new count is always stored on the venue, but the badge is refreshed only when the
     * show-points setting is on; the login state is not checked here.
     */
    public final void updatePoints(int points) {
        venue.setCustomerPoints(points);
        if (settings2.getShowCustomerPoints()) {
            ((VenueActivity) activity).showResultCount(points);
        }
    }

    /**
     * Accepts a bundle only when logged in and its `BUSINESS_ID` matches this venue's business id;
     * a missing id reads as 0. A missing point count reads as -1 and is ignored, so a bundle with
     * id 42 but no count changes nothing.
     */
    public final void onPointsReceived(Bundle bundle) {
        if (bundle != null && isLoggedIn() &&
                bundle.getLong("BUSINESS_ID", 0) == venue.getBusinessId()) {
            int points = bundle.getInt("EXTRA_TAG_CUSTOMER_POINTS", -1);
            if (points != -1) {
                updatePoints(points);
            }
        }
    }

    /**
     * The activity is updated even for a null program. In that case the earlier stored program, if
     * any, is kept.
     */
    public final void showOffers(Program offers) {
        showLoader = false;
        MessageHost activity1 = activity;
        BusinessVenue venue2 = venue;
        ((VenueActivity) activity1).updateProgramsAndInfo(venue2, offers);
        if (offers != null) {
            offerDetails = offers;
            // A referral code alone is not enough; a running offer for the session's account must
            // also exist.
            if (!CollectionUtils.isTextEmpty(offers.getReferralQRCode()) &&
                    offers.findRunningOffer(userSession.getAccount()) != null) {
                Event offer = offers.findRunningOffer(userSession.getAccount());
                Date date = offer.getDate();
                int startHour = offer.getStartHour();
                int endHour = offer.getEndHour();
                MessageHost activity2 = activity;
                String referralCode = offers.getReferralQRCode();
                BusinessVenue venue1 = venue;
                ((VenueActivity) activity2).bindSessionClick(date, startHour, endHour, referralCode, venue1);
            }
        }
    }

    /**
     * Saves only the customer points, under `SAVE_TAG_CUSTOMER_POINTS`.
     */
    public final void saveState(Bundle bundle) {
        bundle.putInt("SAVE_TAG_CUSTOMER_POINTS", venue.getCustomerPoints());
    }
}
