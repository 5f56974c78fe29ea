/*
 * Shows venues on a Google map and keeps them in step with the camera. Camera-idle events call
 * loadVenues, which requests venues for the visible tile and zoom and adds the e-mail when signed
 * in. VenueListCallback stores the response in venueClusters and venueList, then clearMarkers and
 * addMarkers redraw the map. Cluster markers show a count and zoom in when clicked; single venue
 * markers use a category icon and open a venue dialog from their info window. Two maps link each
 * drawn marker to its data. skipNextMove stops the reload after camera moves caused by a map click
 * or a non-cluster marker click.
 */
package app.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalmevel.android.common.clients.view.fragment.VenuesMapFragment;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.category.CategoryManager;
import app.category.LocationTracker;
import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import app.geometry.Spherical;
import app.http.ResultCallback;
import app.loyalty.BusinessVenue;
import app.maputil.MapHelper;
import app.push.PermissionHelper;
import app.rewards.model.VenueSummary;
import app.settings.SettingsProvider;
import app.util.HtmlUtils;
import app.util.MapUtils;
import app.view.VenuesMapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class VenuesMapPresenter implements VenueMapListener {
    /**
     * Each key is a drawn single-venue Marker and each value is its BusinessVenue; info-window
     * clicks look the venue up here.
     */
    private HashMap markerVenues;
    /**
     * Cluster markers mapped to their VenueSummary; onMarkerClick uses this map to tell clusters
     * from single venues.
     */
    private HashMap clusterVenues;
    private MapRefreshTask boundsTask;
    private RemoteApi venueService;
    private LocationProfile settings;
    private Session locationService;
    private VenuesMapView mapFragment;
    private ErrorHandler loadTask;
    /**
     * Set just before a camera move this presenter causes, so the next onCameraIdle(bounds, zoom)
     * clears the flag instead of loading.
     */
    private boolean skipNextMove;
    private Marker myLocationMarker;
    private CategoryManager iconFactory;
    private LocationTracker locationProvider;
    private BusinessVenue selectedVenue;
    /**
     * Multiplied by 1000 in centerOnUser to give the offset distance used to frame the map. The
     * constructor replaces the 500 default with the profile's initial map radius.
     */
    private int radiusKm;
    /**
     * Last accepted camera zoom, starting at 15. onCameraIdle stores only values up to 20, and
     * marker de-overlap applies from 16 upward.
     */
    private int zoomLevel;
    private ResultCallback refreshListener;
    /**
     * The count text lives in the shared cluster layout markerView. It is set before each cluster
     * is turned into a bitmap, so every cluster icon comes from the same view.
     */
    private TextView countText;
    private ImageView markerImage;
    private String defaultTitle;
    private View markerView;
    private View venueMarkerView;
    /**
     * Offset added to both coordinates of a marker that lands on an occupied position, for zoom
     * levels 16 to 20.
     */
    private final static SparseArray zoomOffsets = new ZoomOffsetTable();
    /**
     * Package-private so VenueListCallback can replace both lists with the latest response.
     */
    List venueList;
    List venueClusters;

    /**
     * Static entry point that VenueListCallback calls after clearMarkers. Clusters and single
     * venues share one placedMarkers set, so they are checked for overlap against each other.
     */
    static void addMarkers(VenuesMapPresenter presenter) {
        HashSet placedMarkers = new HashSet();

        for (VenueSummary venue : (List<VenueSummary>) presenter.venueClusters) {
            Double latitude = venue.getLatitude();
            Double longitude = venue.getLongitude();
            int venuesCount = venue.getVenueObjectsCount();

            // Counts above 500 show as "500+"; for example, 742 gives "500+" and 37 gives "37".
            String count = (venuesCount > 500) ? "500+" : "" + venuesCount;
            presenter.countText.setText(count);

            // addVenueMarker turns the view into a bitmap during the call, so the count text must
            // be set before it.
            Marker marker = presenter.addVenueMarker(
                    placedMarkers,
                    latitude,
                    longitude,
                    presenter.markerView,
                    venue.getVenueName());

            // A cluster without coordinates yields a null marker; clearMarkers skips null keys
            // when removing.
            presenter.clusterVenues.put(marker, venue);
        }

        for (BusinessVenue venue : (List<BusinessVenue>) presenter.venueList) {
            presenter.addVenue(venue, placedMarkers, false);
        }
    }

    /**
     * Inflates the two marker layouts once without attaching them to markerHost, so they are only
     * used to draw bitmaps. It also wires MapRefreshTask as the ErrorHandler session and requests
     * location permissions. A toast is shown when MapUtils.isAvailable is false and the fragment
     * has a context.
     */
    public VenuesMapPresenter(VenuesMapView widget, Context context, ViewGroup markerHost) {
        this.markerVenues = new HashMap();
        this.clusterVenues = new HashMap();
        this.venueList = new ArrayList();
        this.venueClusters = new ArrayList();
        this.zoomLevel = 15;

        radiusKm = 500;

        mapFragment = widget;
        venueService = ApiFactory.create(context);
        settings = SettingsProvider.get(context);
        locationService = SessionFactory.createSession(context);
        iconFactory = new CategoryManager(context);
        locationProvider = LocationTracker.getInstance(context);

        defaultTitle = context.getString(2131820869);
        // Replaces the 500 assigned above with the profile's value.
        radiusKm = settings.getInitialMapRadius();

        LayoutInflater inflater = LayoutInflater.from(context);
        markerView = inflater.inflate(2131493002, markerHost, false);
        countText = (TextView) markerView.findViewById(2131296655);

        venueMarkerView = inflater.inflate(2131493003, markerHost, false);
        markerImage = (ImageView) venueMarkerView.findViewById(2131296656);

        refreshListener = new VenueListCallback(this);
        boundsTask = new MapRefreshTask(this, context);
        // With boundsTask as the session, its release() repeats the most recent loadVenues call.
        loadTask = new ErrorHandler("Z", widget);
        loadTask.setSession(boundsTask);

        PermissionHelper.requestLocationPermissions(((VenuesMapFragment) widget).getActivity(), 554);
        if (!MapUtils.isAvailable(context) && ((VenuesMapFragment) widget).getContext() != null) {
            Toast.makeText(((VenuesMapFragment) widget).getContext(), 2131820718, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes the previous location marker before adding the new one; exceptions while adding are
     * reported to Crashlytics and not rethrown.
     */
    private void updateLocationMarker(LatLng position) {
        Marker marker = myLocationMarker;
        if (marker != null) {
            marker.remove();
        }

        try {
            VenuesMapView fragment = this.mapFragment;
            MarkerOptions options = new MarkerOptions();
            options.title(defaultTitle);
            options.flat(true);
            options.icon(MapHelper.defaultMarkerIcon());
            options.position(position);
            myLocationMarker = ((VenuesMapFragment) fragment).addMarker(options);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The request is stored on boundsTask first, so a later release() repeats exactly this call
     * even if it returns early below. The tile key comes from MapHelper for these bounds and zoom.
     */
    final void loadVenues(LatLngBounds bounds, int zoom, boolean animated) {
        boundsTask.setBounds(bounds);
        boundsTask.setZoom(zoom);
        boundsTask.setAnimated(animated);

        String tileKey = MapHelper.toKey(MapHelper.areaFor(bounds, zoom));

        // A zoom change clears the old markers before the request; a failure while clearing aborts
        // without sending it.
        if (animated) {
            try {
                clearMarkers();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        boolean isLoggedIn;

        // A failure while reading the sign-in flag also aborts without a request.
        try {
            isLoggedIn = settings.isArchived();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Signed-in users also send their e-mail
            if (isLoggedIn) {
                venueService.getVenues(
                        refreshListener,
                        loadTask,
                        tileKey,
                        zoom,
                        settings.getBusinessId(),
                        settings.getBusinessGroupName(),
                        locationService.getEmail());
            }
            else {
                venueService.getPublicVenues(
                        refreshListener,
                        loadTask,
                        tileKey,
                        zoom,
                        settings.getBusinessId(),
                        settings.getBusinessGroupName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When isSynced is true, the coordinates are hidden and a snackbar is shown. Otherwise the
     * device's last known location is stored in the profile and its coordinates are shown.
     * Centering then uses the stored location.
     */
    private void centerOnUser() {
        if (settings.isSynced()) {
            VenuesMapFragment f = (VenuesMapFragment) this.mapFragment;
            f.hideCoordinates();
            f.showSnackbar(2131820604);
        } else {
            VenuesMapFragment f = (VenuesMapFragment) this.mapFragment;
            f.dismissSnackbar();
            settings.setLocation(locationProvider.getLastLocation());

            f.showCoordinates(settings.getLatitude(), settings.getLongitude());
        }

        LatLng location = getLocation();
        // A NaN coordinate stops here, before any marker or camera change.
        if (Double.isNaN(location.latitude) || Double.isNaN(location.longitude)) {
            return;
        }

        updateLocationMarker(location);

        // For example, a radius of 5 gives 5000. Offsets at headings 0, 90, 180 and 270 give four
        // points whose bounds frame the area passed to fitBounds.
        double bounds = this.radiusKm * 1000;

        LatLngBounds.Builder places = new LatLngBounds.Builder();
        places.include(Spherical.computeOffset(location, bounds, 0.0));
        places.include(Spherical.computeOffset(location, bounds, 90.0));
        places.include(Spherical.computeOffset(location, bounds, 180.0));
        places.include(Spherical.computeOffset(location, bounds, 270.0));

        LatLngBounds target = places.build();

        VenuesMapFragment f = (VenuesMapFragment) this.mapFragment;
        f.fitBounds(target, location);
    }

    /**
     * Returns null when either coordinate is null. Otherwise it adds a marker at the position,
     * shifted when placedMarkers already holds that position and the zoom is 16 or more.
     */
    private Marker addVenueMarker(
            HashSet placedMarkers,
            Double latitude,
            Double longitude,
            View markerView,
            String label) {
        Marker marker = null;

        if (latitude != null && longitude != null) {
            LatLng location = new LatLng(latitude, longitude);

            // Override marker location, if other marker is present on same location
            if (placedMarkers != null) {
                // For example, at zoom 17 a second venue at (52.0, 4.0) is moved to (52.00008,
                // 4.00008). Below zoom 16, markers with the same position are not shifted.
                if (placedMarkers.contains(location) && zoomLevel >= 16) {
                    location = new LatLng(
                            latitude + (Double) zoomOffsets.get(zoomLevel),
                            longitude + (Double) zoomOffsets.get(zoomLevel));
                }

                // The possibly shifted position is recorded. A null set, as refresh passes, skips
                // the overlap check entirely.
                placedMarkers.add(location);
            }

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(location);
            markerOptions.title(label);

            // The bitmap reflects the shared view's current text or image. If building the icon
            // fails, the error is reported and the marker keeps the default Maps icon.
            Bitmap markerImage = HtmlUtils.toBitmap(markerView);

            try {
                markerOptions.icon(MapHelper.iconFromBitmap(markerImage));
            } catch (Exception ae) {
                FirebaseCrashlytics.getInstance().recordException(ae);
            }

            VenuesMapFragment fragment = (VenuesMapFragment) this.mapFragment;
            marker = fragment.addMarker(markerOptions);
        }

        return marker;
    }

    /**
     * Puts the category bitmap into the shared venue layout before rendering. centerOnAdd is true
     * only when called from refresh; it then opens the info window and zooms to 15.
     */
    private void addVenue(BusinessVenue venue, HashSet placedMarkers, boolean centerOnAdd) {
        Double latitude = venue.getVenue().getLat();
        Double longitude = venue.getVenue().getLng();

        Bitmap icon = iconFactory.getCachedBitmap(venue.getCategoryId());
        markerImage.setImageBitmap(icon);
        Marker marker = addVenueMarker(
                placedMarkers, latitude, longitude, venueMarkerView, venue.getVenue().getName());
        // The marker may be null here when the venue has no coordinates.
        this.markerVenues.put(marker, venue);

        if (centerOnAdd && marker != null) {
            // Centering needs non-null coordinates; a venue without them gives a null marker and
            // is not centered.
            LatLng location = new LatLng(latitude, longitude);
            marker.showInfoWindow();
            VenuesMapFragment fragment = (VenuesMapFragment) this.mapFragment;
            fragment.moveToLocationZoom(location, 15);
        }
    }

    /**
     * Removes every drawn venue and cluster marker and empties both lookup maps; the user location
     * marker is left in place.
     */
    final void clearMarkers() {
        Set venueMarkerObjects = this.markerVenues.keySet();
        Iterator iterator = venueMarkerObjects.iterator();

        while (iterator.hasNext()) {
            Marker venueMarker = (Marker) iterator.next();
            if (venueMarker != null) {
                venueMarker.remove();
            }
        }

        this.markerVenues.clear();
        venueMarkerObjects = this.clusterVenues.keySet();
        iterator = venueMarkerObjects.iterator();

        while (iterator.hasNext()) {
            Marker venueMarker = (Marker) iterator.next();
            if (venueMarker != null) {
                venueMarker.remove();
            }
        }

        this.clusterVenues.clear();
    }

    /**
     * Only single venues open the dialog, with the venue under "Venue"; a cluster marker has no
     * entry here, so nothing happens.
     */
    @Override
    public final void onInfoWindowClick(Marker marker) {
        BusinessVenue venue = (BusinessVenue) this.markerVenues.get(marker);
        if (venue != null) {
            Bundle arguments = new Bundle();
            arguments.putParcelable("Venue", venue);
            VenuesMapFragment fragment = (VenuesMapFragment) this.mapFragment;
            fragment.showVenueDialog(arguments);
        }

    }

    @Override
    public final void onCameraIdle() {
        ((VenuesMapFragment) this.mapFragment).getView().findViewById(2131296657).setVisibility(View.GONE);
    }

    /**
     * A cluster click zooms in by 2 around the marker and returns true to consume the event. Other
     * clicks return false, leaving the default map handling, and set skipNextMove so the next
     * camera idle does not reload.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        VenueSummary cluster = (VenueSummary) this.clusterVenues.get(marker);
        boolean isPress = false;
        if (cluster != null) {
            LatLng position = marker.getPosition();
            VenuesMapFragment fragment = (VenuesMapFragment) this.mapFragment;
            fragment.moveToLocationZoom(position, fragment.getZoom() + 2);
            isPress = true;
        }

        if (!isPress) {
            this.skipNextMove = true;
        }

        return isPress;
    }

    public final LatLng getLocation() {
        return new LatLng(settings.getLatitude(), settings.getLongitude());
    }

    /**
     * Progress is hidden only for a non-null venue; attachMap runs in both cases. While a venue is
     * selected, onCameraIdle does not load venues.
     */
    public final void setSelectedVenue(BusinessVenue venue) {
        this.selectedVenue = venue;
        if (venue != null) {
            VenuesMapFragment fragment = (VenuesMapFragment) this.mapFragment;
            fragment.hideProgress();
        }
        VenuesMapFragment fragment = (VenuesMapFragment) this.mapFragment;
        fragment.attachMap();
    }

    public final boolean isLocationEnabled() {
        return this.settings.isSynced();
    }

    /**
     * Zoom values above 20 are ignored, which keeps zoomLevel within the offset table. For
     * example, with zoomLevel 14, an idle at 15 stores 15 and loads with animated=true; a second
     * idle at 15 loads with animated=false.
     */
    public final void onCameraIdle(LatLngBounds bounds, int zoom) {
        if (this.skipNextMove) {
            this.skipNextMove = false;
        } else {
            boolean isZoomChanged = this.zoomLevel != zoom;
            if (zoom <= 20) {
                this.zoomLevel = zoom;

                if (this.selectedVenue == null) {
                    this.loadVenues(bounds, zoom, isZoomChanged);
                }
            }
        }
    }

    public final void goToUserLocation() {
        LatLng location = this.getLocation();
        VenuesMapFragment fragment = (VenuesMapFragment) this.mapFragment;
        fragment.moveToLocation(location);
        fragment = (VenuesMapFragment) this.mapFragment;
        fragment.showCoordinates(location.latitude, location.longitude);
        this.updateLocationMarker(location);
    }

    public final void dismissProgress() {
        VenuesMapFragment fragment = (VenuesMapFragment) this.mapFragment;
        fragment.requestLocationUpdates();
    }

    /**
     * Acts only when isSynced is true: the tapped point becomes the stored location and the marker
     * position, and the camera moves there at the current zoom. skipNextMove prevents a reload for
     * that move.
     */
    public final void onMapClick(LatLng location) {
        if (this.settings.isSynced()) {
            this.updateLocationMarker(location);
            VenuesMapFragment fragment = (VenuesMapFragment) this.mapFragment;
            fragment.moveToLocationZoom(location, this.zoomLevel);
            Location locationObj = new Location("manual");
            locationObj.setLatitude(location.latitude);
            locationObj.setLongitude(location.longitude);
            this.settings.setLocation(locationObj);
            this.skipNextMove = true;
        }
    }

    /**
     * With a selected venue, only that venue is drawn, without the overlap check, and centered.
     * Without one, the map is made square from its width and centered on the user.
     */
    public final void refresh() {
        Objects.toString(this.selectedVenue);
        if (this.selectedVenue != null) {
            ((VenuesMapFragment) this.mapFragment).setPadding();
            this.addVenue(this.selectedVenue, null, true);
            this.updateLocationMarker(this.getLocation());
        } else {
            VenuesMapFragment fragment = (VenuesMapFragment) this.mapFragment;
            int size = fragment.getMapWidth();
            fragment.setMapLayoutSize(size, size);
            this.centerOnUser();
        }

    }

    /**
     * Once the map has loaded, it animates to the stored location at the current zoom.
     */
    public final void onMapLoaded() {
        LatLng position = this.getLocation();
        VenuesMapFragment fragment = (VenuesMapFragment) this.mapFragment;
        fragment.animateToLocation(position, this.zoomLevel);
    }

    /**
     * Stores the flag with setWatched, then recenters through centerOnUser, which checks isSynced.
     */
    public final void setLocationEnabled(boolean enabled) {
        this.settings.setWatched(enabled);
        this.centerOnUser();
    }
}
