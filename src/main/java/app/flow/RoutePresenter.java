/*
 * Drives the route map screen: it loads the session's recorded locations, draws them as coloured
 * polylines and fits the camera around them and the stored position. It also asks the server for
 * venues and venue clusters near the route inside the visible bounds. Map callbacks feed it: the
 * first camera idle fits the camera, later accepted bounds changes call refreshVenues, and marker
 * clicks zoom into a cluster or open a venue. Venue requests are serialised through loadPending
 * and reloadPending. Each venue and cluster marker is kept in a map so that clicks and clearing
 * can find what it stands for.
 */
package app.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalmevel.android.client.standard.StandardJalmevelApplication;
import com.jalmevel.android.client.standard.view.activity.MyRouteActivity;
import com.jalmevel.android.client.standard.view.activity.VenueActivity;
import com.jalmevel.android.common.clients.service.LocationService;
import com.jalmevel.android.common.exception.NoThumbnailException;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import api.ApiFactory;
import api.ErrorHandler;
import api.RemoteApi;
import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;
import contract.RouteView;
import app.http.ImageListener;
import app.http.ResultCallback;
import app.loyalty.BusinessVenue;
import app.loyalty.HotDeal;
import app.maputil.MapHelper;
import app.rewards.model.VenueSummary;
import app.navigation.ActivityIntentBuilder;
import app.push.PushApplication;
import app.rewards.Dimensions;
import screen.ScreenMetrics;
import app.settings.SettingsProvider;
import app.store.DisplayConfig;
import storage.RouteRepository;
import app.text.HtmlFormatter;
import app.imagecache2.ThumbnailLoader;
import app.category.LocationTracker;
import app.util.CollectionUtils;
import util.ConnectivityUtils;
import app.util.HtmlUtils;

public final class RoutePresenter implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnCameraIdleListener, ImageListener {

    /**
     * Midnight timestamps of the days offered in the day picker, newest first. Entry i matches
     * picker position i + 1, because position 0 holds the first label the constructor adds.
     */
    private Long[] dayTimestamps;
    /**
     * Cluster summaries that showMarkers draws, one marker each; venues holds the single venues
     * drawn after them.
     */
    List clusters = new ArrayList();
    private RouteView view;
    private final RemoteApi loader;
    private int minZoom;
    List venues = new ArrayList();
    /**
     * addMarker returns null for entries without coordinates, and that null is still stored as a
     * key, which is why clearMarkers checks for null.
     */
    private HashMap venueByMarker = new HashMap();
    private HashMap clusterByMarker = new HashMap();
    private ArrayList routeLines = new ArrayList();
    private Marker locationMarker;
    /**
     * Camera zoom, 15 until the first accepted bounds change; it selects the overlap offset in
     * addMarker and is sent with each venue request.
     */
    private int zoom;
    /**
     * Null until onBoundsChanged first accepts a change; refreshVenues does nothing while it is
     * null.
     */
    private LatLngBounds bounds;
    private ResultCallback mapListener;
    private ErrorHandler refreshTask;
    private final String mapTitle;
    private final BitmapDescriptor markerIcon;
    private ArrayList locations;
    private final RouteRepository routeRepository;
    private ThumbnailLoader thumbnailLoader;
    private final View venueView;
    private ImageView venueImage;
    private final View clusterView;
    private final TextView clusterCount;
    private final int iconHeight;
    private int[] routeColors;
    private final long radius;
    private final LocationTracker dataStore;
    private final int lineWidth;
    private final LocationProfile prefs;
    /**
     * loadPending is true while a venue request is in flight. A refresh asked for meanwhile only
     * sets reloadPending, which finishLoad turns into one more refresh.
     */
    private boolean loadPending;
    private boolean reloadPending;
    private final Session session;
    /**
     * Set by a venue marker click so that the next accepted bounds change skips its venue refresh.
     */
    private boolean suppressRefresh;
    /**
     * False until the first camera idle, which is the only idle that zooms to default and fits the
     * bounds.
     */
    private boolean cameraFitted;
    /**
     * Per-zoom coordinate offset for markers that fall on a position already used in the same
     * drawing pass.
     */
    private static final SparseArray zoomOffsets;

    public RoutePresenter(RouteView view, Context context, ViewGroup parent, Bundle args) throws MalformedURLException {
        this.locations = new ArrayList();
        this.zoom = 15;
        // mapListener receives venue results and refreshTask receives request errors; both are
        // passed to every requestRoute call.
        this.mapListener = new LoadResultListener(this);
        this.view = view;
        this.loader = ApiFactory.create(context);
        this.prefs = SettingsProvider.get(context);
        this.session = SessionFactory.createSession(context);
        this.dataStore = LocationTracker.getInstance(context);
        DisplayConfig.init(context);
        this.routeRepository = DisplayConfig.getRouteRepository();
        this.mapTitle = context.getString(2131820869);
        this.markerIcon = MapHelper.defaultIcon();
        this.lineWidth = context.getResources().getDimensionPixelSize(2131165554);
        this.radius = this.prefs.getMyRouteRadiusInMeters();
        LayoutInflater inflater = LayoutInflater.from(context);
        this.clusterView = inflater.inflate(2131493002, parent, false);
        this.clusterCount = (TextView)this.clusterView.findViewById(2131296655);
        this.venueView = inflater.inflate(2131492988, parent, false);
        this.venueImage = (ImageView)this.venueView.findViewById(2131296650);
        // Only the drawable's bounds are decoded, so no bitmap is allocated. Its pixel height
        // divided by the screen density becomes the padding fitBounds leaves around the route.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), 2131230967, options);
        this.iconHeight = (int)(options.outHeight / ScreenMetrics.getInstance(context).getDensity());
        this.thumbnailLoader = new ThumbnailLoader(context, this, DisplayConfig.getInstance(context), this.prefs);
        ReloadTask reloadTask = new ReloadTask(this, context);
        ErrorHandler errorHandler = new ErrorHandler("V", view);
        errorHandler.setSession(reloadTask);
        errorHandler.setFinishAction(new LoadFinishedRunnable(this));
        this.refreshTask = errorHandler;
        if(!ConnectivityUtils.isConnected(context)) {
            ((MyRouteActivity)view).showToast(2131820718);
        }

        this.minZoom = 0;
        Random random = new Random();
        random.setSeed(36715246344L);
        boolean routeDisabled;
        // Only the presence of the key matters; its value is never read.
        if(args != null && args.containsKey("EXTRA_TAG_DISABLE_MY_ROUTE")) {
            routeDisabled = true;
        } else {
            routeDisabled = false;
        }

        // The route view and the switch are on only when the args do not disable the route and the
        // profile's cached flag is set; tracking starts in the same case.
        boolean routeEnabled = false;
        if(!routeDisabled) {
            routeEnabled = this.prefs.isCached();
        }

        ((MyRouteActivity)view).showRouteResults(routeEnabled);
        ((MyRouteActivity)view).setSwitchChecked(routeEnabled);
        if(routeEnabled) {
            StandardJalmevelApplication.startTracking(context);
        }
        if(routeDisabled) {
            ((MyRouteActivity)view).showToast(2131820833);
        }

        // An entry that is not a colour becomes 0. The TypedArray is recycled right after reading,
        // as Android requires.
        TypedArray colors = context.getResources().obtainTypedArray(2130903040);
        this.routeColors = new int[colors.length()];
        for(int index = 0; index < colors.length(); ++index) {
            this.routeColors[index] = colors.getColor(index, 0);
        }

        colors.recycle();
        PushApplication.requestLocationPermissions((MyRouteActivity)view, 554);
        // Locations must be loaded here, before the day list is built, because the loop below
        // scans them.
        this.loadLocations();
        if(!CollectionUtils.isEmpty(locations)) {
            int dayCount = this.prefs.getMyRoutePreservationInDays();
            ArrayList labels = new ArrayList();
            labels.add(context.getString(2131820578));
            ArrayList days = new ArrayList();
            TimeZone timeZone = TimeZone.getDefault();
            // Calendar fields 11 to 14 are hour of day, minute, second and millisecond, so the
            // calendar starts at today's midnight in the default time zone.
            Calendar calendar = Calendar.getInstance(timeZone, context.getResources().getConfiguration().locale);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);

            // walk back day by day and offer only the days that have recorded locations
            for(int day = 0; day < dayCount; ++day) {
                // Field 5 is the day of month. The window is [this midnight, next midnight), and
                // the calendar is moved back so it again points at the day being checked. Pass 0
                // checks today, pass 1 yesterday, and so on for dayCount passes.
                long dayStart = calendar.getTime().getTime();
                calendar.add(5, 1);
                long dayEnd = calendar.getTime().getTime();
                calendar.add(5, -1);
                boolean hasLocations = false;
                Iterator iterator = this.locations.iterator();
                while(iterator.hasNext()) {
                    Location location = (Location)iterator.next();
                    if(location.getTime() >= dayStart && location.getTime() < dayEnd) {
                        hasLocations = true;
                        break;
                    }
                }

                if(hasLocations) {
                    // Label and timestamp are added together, so labels stays exactly one entry
                    // ahead of days.
                    labels.add(HtmlFormatter.format(context, calendar.getTime()));
                    days.add(Long.valueOf(calendar.getTime().getTime()));
                }

                // Step back to the previous day for the next pass.
                calendar.add(5, -1);
            }

            this.dayTimestamps = (Long[])days.toArray(new Long[labels.size()]);
            String[] dayLabels = (String[])labels.toArray(new String[labels.size()]);
            ((MyRouteActivity)this.view).setTransportOptions(dayLabels);
        }

        ((MyRouteActivity)view).requestMap();
    }

    /**
     * Returns null and places nothing when either coordinate is null. Otherwise the marker's icon
     * is the given view drawn into a bitmap, so the caller must set that view's content before
     * calling.
     */
    private Marker addMarker(HashSet usedPositions, Double latitude, Double longitude, View icon, String title) {
        Marker marker;
        if(latitude == null || longitude == null) {
            marker = null;
        } else {
            LatLng position = new LatLng(latitude, longitude);
            // Passing a null set skips both the overlap shift and the recording of this position.
            if(usedPositions != null) {
                // markers on an already used position are shifted so that they stay visible
                if(usedPositions.contains(position) && this.zoom >= 16) {
                    // From zoom 16 up, a repeated position gets the table's offset for the current
                    // zoom added to both latitude and longitude; below 16 such markers share the
                    // spot.
                    SparseArray offsets = zoomOffsets;
                    double shiftedLatitude = (Double)offsets.get(this.zoom) + latitude;
                    double shiftedLongitude = (Double)offsets.get(this.zoom) + longitude;
                    position = new LatLng(shiftedLatitude, shiftedLongitude);
                }

                usedPositions.add(position);
            }

            MarkerOptions options = new MarkerOptions();
            options.position(position);
            options.title(title);
            options.icon(MapHelper.fromBitmap(HtmlUtils.toBitmap(icon)));
            marker = ((MyRouteActivity)this.view).buildDirectionsRequest(options);
        }

        return marker;
    }

    /**
     * Uses the venue's first hot deal for the picture, so the venue must have at least one. If no
     * thumbnail is ready, the exception is only logged and the marker is still drawn;
     * onImageLoaded later finds the venue again by that deal's id.
     */
    private void addVenueMarker(BusinessVenue venue, HashSet usedPositions) {
        Double latitude = venue.getVenue().getLat();
        Double longitude = venue.getVenue().getLng();
        HotDeal deal = (HotDeal) venue.getVenue().getHotDeals().get(0);
        try {
            // The deal id goes in as a string, and onImageLoaded parses it back to match the deal.
            Bitmap thumbnail = this.thumbnailLoader.getVenueImage(Dimensions.HALF_SCREEN_WIDTH, deal.getImage(), String.valueOf(deal.getId()));
            this.venueImage.setImageBitmap(thumbnail);
        } catch (NoThumbnailException e) {
            e.printStackTrace();
        }

        Marker marker = this.addMarker(usedPositions, latitude, longitude, this.venueView, venue.getVenue().getName());
        this.venueByMarker.put(marker, venue);
    }

    /**
     * Keeps at most one location marker: the previous one is removed from the map before the new
     * one is stored.
     */
    private void addLocationMarker(LatLng position) {
        Marker previous = this.locationMarker;
        if (previous != null) {
            previous.remove();
        }

        RouteView routeView = this.view;
        MarkerOptions options = new MarkerOptions();
        options.title(this.mapTitle);
        // The location icon is centred on the position rather than standing on it.
        options.anchor(0.5f, 0.5f);
        options.icon(this.markerIcon);
        options.position(position);
        this.locationMarker = ((MyRouteActivity) routeView).buildDirectionsRequest(options);
    }

    /**
     * Runs before each venue request, removing the old venue and cluster markers while the
     * location marker and route lines stay.
     */
    private void clearMarkers() {
        Iterator iterator = this.venueByMarker.keySet().iterator();

        while(iterator.hasNext()) {
            Marker marker = (Marker)iterator.next();
            if(marker != null) {
                marker.remove();
            }
        }

        this.venueByMarker.clear();
        iterator = this.clusterByMarker.keySet().iterator();

        while(iterator.hasNext()) {
            Marker marker = (Marker)iterator.next();
            if(marker != null) {
                marker.remove();
            }
        }

        this.clusterByMarker.clear();
    }

    /**
     * Builds the position from the profile's stored latitude and longitude.
     */
    public final LatLng currentLatLng() {
        LocationProfile profile = this.prefs;
        return new LatLng(profile.getLatitude(), profile.getLongitude());
    }

    /**
     * Puts the stored position, when known, and every route location into one bounds box; with
     * neither, the camera is not moved. center is non-null only when the route is empty and a
     * position is known. Example: a position alone gives pointCount 1 and center equal to that
     * position, while ten route points plus the position give 11 and a null center.
     */
    private void fitBounds() {
        int pointCount = 0;
        LatLng center = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng current = this.currentLatLng();
        // Either coordinate being NaN counts as no known position; then neither the location
        // marker nor the position is added.
        if(!Double.isNaN(current.latitude) && !Double.isNaN(current.longitude)) {
            this.addLocationMarker(current);
            builder.include(current);
            if(CollectionUtils.isEmpty(locations)) {
                center = current;
            }

            pointCount = 1;
        }

        if(!CollectionUtils.isEmpty(this.locations)) {
            Iterator iterator = this.locations.iterator();

            while(iterator.hasNext()) {
                Location location = (Location)iterator.next();
                LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                builder.include(point);
                ++pointCount;
            }
        }

        if(pointCount != 0) {
            LatLngBounds routeBounds = builder.build();
            RouteView routeView = this.view;
            int padding = this.iconHeight;
            ((MyRouteActivity)routeView).animateToBounds(routeBounds, center, padding);
        }

    }

    /**
     * Ends a venue load: clears loadPending, hides the start panel, re-enables the day spinner and
     * runs any refresh that was deferred meanwhile. Each request refreshVenues starts needs this
     * call afterwards, or later refreshes only set reloadPending and never load.
     */
    static void finishLoad(RoutePresenter presenter) {
        presenter.loadPending = false;
        ((MyRouteActivity)presenter.view).setStartPanelVisible(false);
        ((MyRouteActivity)presenter.view).setSpinnerEnabled(true);
        if(presenter.reloadPending) {
            presenter.reloadPending = false;
            presenter.refreshVenues();
        }

    }

    /**
     * Clusters are drawn first, then venues, sharing one set of used positions so a venue on a
     * cluster's spot is shifted too. It ends by redrawing the location marker from the stored
     * position.
     */
    static void showMarkers(RoutePresenter presenter) {
        HashSet usedPositions = new HashSet();
        for (VenueSummary cluster : (List<VenueSummary>) presenter.clusters) {
            Double latitude = cluster.getLatitude();
            Double longitude = cluster.getLongitude();
            int count = cluster.getVenueObjectsCount();
            // A count of 600 shows as "500+" and 42 shows as "42".
            String label = count > 500 ? "500+" : "" + count;
            // the cluster view is drawn into each marker's icon, so its count is set first
            presenter.clusterCount.setText(label);
            Marker marker = presenter.addMarker(usedPositions, latitude, longitude, presenter.clusterView, cluster.getVenueName());
            presenter.clusterByMarker.put(marker, cluster);
        }

        for (BusinessVenue venue : (List<BusinessVenue>) presenter.venues) {
            presenter.addVenueMarker(venue, usedPositions);
        }

        presenter.addLocationMarker(presenter.currentLatLng());
    }

    /**
     * Every location stored for the session's id, in the repository's order; selectDay draws a
     * line between each consecutive pair in that order.
     */
    private void loadLocations() {
        long id = this.session.getId();
        this.locations = this.routeRepository.getLocations(id);
    }

    /**
     * A change below minZoom is ignored entirely and leaves zoom and bounds unchanged. An accepted
     * change refreshes venues unless suppressRefresh is set; in that case this one refresh is
     * skipped and the flag is cleared.
     */
    public final void onBoundsChanged(LatLngBounds visibleBounds, int newZoom) {
        if(newZoom >= this.minZoom) {
            this.zoom = newZoom;
            this.bounds = visibleBounds;
            if(this.suppressRefresh) {
                this.suppressRefresh = false;
            } else {
                this.refreshVenues();
            }

        }
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String dealId) {
        long id = Long.parseLong(dealId);
        BusinessVenue found = null;
        Iterator venueIterator = this.venues.iterator();

        while(venueIterator.hasNext()) {
            BusinessVenue venue = (BusinessVenue)venueIterator.next();
            Iterator dealIterator = venue.getVenue().getHotDeals().iterator();

            while(dealIterator.hasNext()) {
                if(((HotDeal)dealIterator.next()).getId() == id) {
                    found = venue;
                    break;
                }
            }

            if(found != null) {
                break;
            }
        }

        if(found != null) {
            Iterator markerIterator = this.venueByMarker.keySet().iterator();

            while(markerIterator.hasNext()) {
                Marker marker = (Marker)markerIterator.next();
                BusinessVenue venue = (BusinessVenue)this.venueByMarker.get(marker);
                if(venue == found && marker != null) {
                    marker.remove();
                    // A null set places the new marker at the raw coordinates, with no overlap
                    // shift. The loop breaks right after, because this call adds a key to the map
                    // being iterated.
                    this.addVenueMarker(venue, (HashSet)null);
                    break;
                }
            }
        }

    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        BusinessVenue venue = (BusinessVenue)this.venueByMarker.get(marker);
        if(venue != null) {
            Bundle extras = new Bundle();
            extras.putParcelable("Venue", venue);
            MyRouteActivity activity = (MyRouteActivity)this.view;
            ActivityIntentBuilder builder = new ActivityIntentBuilder(activity, VenueActivity.class);
            builder.setExtras(extras);
            builder.start();
        }
    }

    @Override
    public final void onCameraIdle() {
        int width = ((MyRouteActivity)this.view).getMapWidth();
        ((MyRouteActivity)this.view).setPanelSize(width, width);
        if(this.cameraFitted) {
            return;
        }
        this.cameraFitted = true;
        ((MyRouteActivity)this.view).zoomToDefault();
        this.prefs.setLocation(this.dataStore.getLastLocation());
        this.fitBounds();
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        VenueSummary cluster = (VenueSummary)this.clusterByMarker.get(marker);
        if(cluster != null) {
            LatLng position = marker.getPosition();
            int nextZoom = ((MyRouteActivity)this.view).getZoom() + 1;
            ((MyRouteActivity)this.view).moveCamera(position, nextZoom);
        } else {
            BusinessVenue venue = (BusinessVenue)this.venueByMarker.get(marker);
            if (venue == null) {
                return true;
            }

            Bundle extras = new Bundle();
            extras.putParcelable("Venue", venue);
            extras.putBoolean("OpenHotDeals", true);
            MyRouteActivity activity = (MyRouteActivity) this.view;
            ActivityIntentBuilder builder = new ActivityIntentBuilder(activity, VenueActivity.class);
            builder.setExtras(extras);
            builder.start();
            this.suppressRefresh = true;
        }

        return true;
    }

    /**
     * The guards run in order. With the cached flag off or no route locations, the start panel is
     * hidden and nothing loads; during a load the request is only deferred; without bounds nothing
     * happens. Otherwise the markers are cleared, the spinner is disabled, and the route, encoded
     * bounds, zoom, radius, business, language and email go to requestRoute.
     */
    final void refreshVenues() {
        if (!prefs.isCached()) {
            MyRouteActivity activity = (MyRouteActivity) this.view;
            activity.setStartPanelVisible(false);
            return;
        }

        if (CollectionUtils.isEmpty(locations)) {
            MyRouteActivity activity = (MyRouteActivity) this.view;
            activity.setStartPanelVisible(false);
            return;
        }

        if(loadPending) {
            this.reloadPending = true;
            return;
        }

        if(this.bounds == null) {
            return;
        }

        MyRouteActivity activity = (MyRouteActivity) this.view;
        activity.setStartPanelVisible(true);
        activity.setSpinnerEnabled(false);
        String boundsParam = MapHelper.encode(MapHelper.toBoundsParam(this.bounds, zoom));

        try {
            this.clearMarkers();
            this.loadPending = true;
            this.loader.requestRoute(this.mapListener, this.refreshTask, this.locations, boundsParam, zoom,
                    this.radius, prefs.getBusinessId(), prefs.getBusinessGroupName(),
                    prefs.findCurrentLanguage().getCode(), session.getEmail());

        } catch (Exception e1) {
            e1.printStackTrace();
            // Without this reset a request that failed to start would leave every later refresh
            // only setting reloadPending.
            this.loadPending = false;
        }

    }

    /**
     * Position 0 reloads every stored location. Position n loads the 24 hours starting at
     * dayTimestamps[n - 1]; position 2, for example, takes the second-newest day with data, from
     * its midnight to midnight plus 86 400 000 ms. Old route lines are removed, one polyline is
     * drawn per pair of consecutive locations, and then the camera and venues are refreshed for
     * the new set.
     */
    public final void selectDay(int position) {
        int dayIndex = position - 1;
        if(dayIndex == -1) {
            this.loadLocations();
        } else {
            long dayStart = dayTimestamps[dayIndex];
            long dayEnd = 86400000L + dayStart;
            this.locations = routeRepository.getLocationsBetween(session.getId(), dayStart, dayEnd);
        }

        int[] colors = routeColors;

        for(Iterator iterator = this.routeLines.iterator(); iterator.hasNext(); ) {
            Polyline line = (Polyline)iterator.next();
            line.remove();
        }

        if (!CollectionUtils.isEmpty(this.locations) && locations.size() > 1) {
            int colorChangeHours = prefs.getMyRouteLineColorChangeTimeInHours();
            int colorIndex = 0;

            for(int index = 0; index < locations.size() - 1; ++index) {
                Location from = (Location) this.locations.get(index);
                Location to = (Location) this.locations.get(index + 1);
                // a long pause between two points starts the next line colour
                if (colors.length > 1 && index > 0) {
                    // Milliseconds divided by 3 600 000 give hours: with colorChangeHours 3, a
                    // 4-hour gap moves to the next colour. The first segment, and every segment
                    // with a one-colour palette, uses colour 0.
                    float hours = (to.getTime() - from.getTime()) / 3.6E06F;
                    if(hours >= colorChangeHours) {
                        ++colorIndex;
                        if (colorIndex >= colors.length - 1) {
                            colorIndex = 0;
                        }
                    }
                }

                ArrayList lines = this.routeLines;
                RouteView routeView = this.view;
                PolylineOptions options = new PolylineOptions();
                LatLng start = new LatLng(from.getLatitude(), from.getLongitude());
                LatLng end = new LatLng(to.getLatitude(), to.getLongitude());
                options.add(start, end);
                options.width(this.lineWidth);
                int color = colors[colorIndex];
                options.color(color);
                Polyline line = ((MyRouteActivity)routeView).buildDirectionsResponse(options);
                lines.add(line);
            }
        }

        this.fitBounds();
        this.refreshVenues();
    }

    /**
     * Saves the choice in the profile, toggles the route view, and starts or stops tracking within
     * the same call.
     */
    public final void setLocationEnabled(Context context, boolean enabled) {
        this.prefs.setTracking(enabled);
        ((MyRouteActivity)this.view).showRouteResults(enabled);
        if(enabled) {
            StandardJalmevelApplication.startTracking(context);
        } else {
            StandardJalmevelApplication.stopTracking();
        }

    }

    /**
     * Only the first call with a non-zero value takes effect, because minZoom starts at 0; that
     * call also sets the map's zoom to the value.
     */
    public final void setMinZoom(int value) {
        if(this.minZoom == 0) {
            this.minZoom = value;
            ((MyRouteActivity)this.view).setZoom(value);
        }

    }

    /**
     * Redraws the location marker from the stored position, replacing the previous one.
     */
    public final void updateStartMarker() {
        LatLng position = this.currentLatLng();
        this.addLocationMarker(position);
    }

    public final void startLocationService() {
        MyRouteActivity activity = (MyRouteActivity)this.view;
        LocationService.start(activity, 1);
    }

    static {
        zoomOffsets = new ThresholdTable();
    }
}
