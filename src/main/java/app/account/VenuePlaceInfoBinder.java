/*
 * Fills a venue detail fragment from a BusinessVenue at construction time and offers two actions
 * afterwards. The constructor sets the title, an optional points line, the phone, website, map
 * link, details, description and a photo list, skipping each part whose data is empty.
 * openVenueActivity passes the venue as a parcelable extra to the activity class given to the
 * constructor. navigateToVenue starts a navigation intent for the venue's coordinates. The view
 * must be a VenuePlaceInfoFragment whose view already exists, because findViewById is called on
 * getView().
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.common.clients.view.fragment.VenuePlaceInfoFragment;

import app.rewards.Dimensions;
import app.store.DisplayConfig;
import app.imagecache2.ThumbnailLoader;
import app.loyalty.BusinessVenue;
import app.navigation.ActivityIntentBuilder;
import app.settings.SettingsProvider;
import app.util.CollectionUtils;
import app.util.HtmlUtils;
import app.view.VenuePlaceInfoView;

import java.net.MalformedURLException;
import java.util.ArrayList;

public final class VenuePlaceInfoBinder {
    private BusinessVenue venue;
    private Class activityClass;
    private VenuePlaceInfoView view;

    public VenuePlaceInfoBinder(VenuePlaceInfoView fragment, Context context, BusinessVenue venueDataObject, Class postBookingActivityClass, boolean bookingEnabled) throws MalformedURLException {
        view = fragment;
        venue = venueDataObject;
        activityClass = postBookingActivityClass;

        // This loader is used only to pick the venue photos available at half and full screen
        // width.
        ThumbnailLoader photoLoader = new ThumbnailLoader(
                context,
                null,
                DisplayConfig.getInstance(context),
                SettingsProvider.get(context));

        String venueName = venueDataObject.getVenue().getName();
        VenuePlaceInfoFragment view = (VenuePlaceInfoFragment) fragment;

        View findViewById = view.getView().findViewById(2131297041);
        TextView venueTitle = (TextView) findViewById;
        venueTitle.setText(venueName);

        // The points line is set as HTML. For example, 120 points gives "120 <small>" plus the
        // string resource text plus "</small>".
        if (bookingEnabled) {
            int customerPoints = venueDataObject.getCustomerPoints();
            TextView transView = (TextView) view.getView().findViewById(2131297030);
            transView.setVisibility(View.VISIBLE);
            String pointsString = customerPoints
                    + " <small>"
                    + view.getString(2131820958)
                    + "</small>";
            HtmlUtils.setHtml(transView, pointsString);
        }

        // When the nested venue has no phone, the BusinessVenue's own phone is used instead.
        String phone = CollectionUtils.isEmpty(venueDataObject.getVenue().getPhone())
                ? venueDataObject.getPhone()
                : venueDataObject.getVenue().getPhone();

        if (!CollectionUtils.isEmpty(phone)) {
            view.showPhone(phone);
        }

        String website = venueDataObject.getWebsite();
        if (!CollectionUtils.isEmpty(website)) {
            try {
                Uri uri = Uri.parse(website);
                if (CollectionUtils.isEmpty(uri.getScheme())) {
                    uri = Uri.parse("http://" + website);
                }
                view.showWebsite(uri);
            } catch (Throwable e) {
            }
        }

        String address = venueDataObject.getAddress();
        if (!CollectionUtils.isEmpty(address)) {
            try {
                // The address text is parsed as a URI exactly as given and passed to showMapLink;
                // failures are dropped.
                Uri uri = Uri.parse(venueDataObject.getAddress());
                view.showMapLink(uri);
            } catch (Throwable e) {
            }
        }

        view.showVenueDetails(venueDataObject);

        String businessGroupDescription = venueDataObject.getVenue().getDescription();
        if (!CollectionUtils.isEmpty(businessGroupDescription)) {
            View descriptionView = view.getView().findViewById(2131297031);
            TextView descriptionTextView = (TextView) descriptionView;
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(businessGroupDescription);
        }

        // With no half-width and no full-width photos, the list is hidden. One half-width and one
        // full-width photo show the full-width one with 1. One half-width and three full-width
        // photos show the half-width one with 1. Four half-width photos show all four with the
        // integer resource value. No half-width and two full-width photos show the full-width ones
        // with that value.
        ArrayList halfWidthPhotos = photoLoader.filterAvailable(Dimensions.HALF_SCREEN_WIDTH, venueDataObject.getVenue());
        ArrayList fullWidthPhotos = photoLoader.filterAvailable(Dimensions.FULL_SCREEN_WIDTH, venueDataObject.getVenue());
        if (CollectionUtils.isNullOrEmpty(halfWidthPhotos) && CollectionUtils.isNullOrEmpty(fullWidthPhotos)) {
            ((RecyclerView) view.getView().findViewById(2131297034)).setVisibility(View.GONE);
        } else if (halfWidthPhotos.size() == 1) {
            if (fullWidthPhotos.size() == 1) {
                view.showPhotos(fullWidthPhotos, 1);
            } else {
                view.showPhotos(halfWidthPhotos, 1);
            }
        } else if (!CollectionUtils.isNullOrEmpty(halfWidthPhotos)) {
            view.showPhotos(halfWidthPhotos, context.getResources().getInteger(2131361800));
        } else if (!CollectionUtils.isNullOrEmpty(fullWidthPhotos)) {
            view.showPhotos(fullWidthPhotos, context.getResources().getInteger(2131361800));
        }
    }

    public final void openVenueActivity() {
        Bundle arguments = new Bundle();
        // The receiving activity must read the venue under the key "CentralVenue".
        arguments.putParcelable("CentralVenue", this.venue);

        VenuePlaceInfoView view = this.view;
        Class activityClass = this.activityClass;

        VenuePlaceInfoFragment fragment = (VenuePlaceInfoFragment) view;
        ActivityIntentBuilder intentBuilder = new ActivityIntentBuilder(fragment.getActivity(), activityClass);

        intentBuilder.setExtras(arguments);
        intentBuilder.setMode(2);
        intentBuilder.start();
    }

    public final void navigateToVenue() {
        // The URI has the form google.navigation:q=lat,lng; for example, lat 51.5 and lng -0.12
        // give "google.navigation:q=51.5,-0.12", which is opened with ACTION_VIEW.
        Uri mapUri = Uri.parse("google.navigation:q="
                + venue.getVenue().getLat()
                + ","
                + venue.getVenue().getLng());

        Intent mapIntent = new Intent("android.intent.action.VIEW", mapUri);
        ((VenuePlaceInfoFragment) view).startActivity(mapIntent);
    }
}
