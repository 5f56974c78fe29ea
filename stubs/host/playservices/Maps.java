/*
 * Stand-in for the device side of Google Play services' maps runtime (play-services-maps), which the
 * host lacks: Robolectric shadows of the published MapFragment, GoogleMap, UiSettings, Projection,
 * Marker, Polyline, CameraUpdate, CameraUpdateFactory and BitmapDescriptorFactory, installed by
 * src/test/resources/robolectric.properties. It draws nothing. getMapAsync hands the app a map that
 * keeps the markers, polylines and camera the app gives it; the camera follows the Web Mercator
 * projection (256 dp tiles) of the map fragment's view, answers the visible bounds of that view, and
 * tells the app's camera listeners when it has moved (and once when the map is first laid out). Only
 * the members the app calls are shadowed; the internal delegate types (zzt, zzz, I...Delegate) only
 * type the constructors that the shadows replace. A run reads the map with getMarkers, getPolylines
 * and visibleBounds, and taps a marker or its info window with tapMarker / tapInfoWindow, which call
 * the app's listeners as the map would.
 */
package playservices;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class Maps {

    private Maps() {
    }

    /** The map that the given MapFragment has handed out, or null before its getMapAsync. */
    public static ShadowGoogleMap mapIn(Fragment mapFragment) {
        GoogleMap map = ((ShadowMapFragment) Shadow.extract(mapFragment)).map;
        return map == null ? null : Shadow.extract(map);
    }

    /** A camera change: the new camera from the current one and the map view's size in pixels. */
    interface CameraChange {
        CameraPosition apply(CameraPosition camera, int width, int height, float density);
    }

    /** MapFragment: its view is a plain frame (nothing is drawn); getMapAsync hands out its one map. */
    @Implements(value = MapFragment.class, isInAndroidSdk = false)
    public static class ShadowMapFragment {
        @RealObject
        private MapFragment fragment;
        private GoogleMap map;

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty frame, unlike the library's map view, which draws tiles into it.
            return new FrameLayout(inflater.getContext());
        }

        /** Calls the app back on the main thread, as the map does once it is ready. */
        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) {
                map = ReflectionHelpers.callConstructor(GoogleMap.class, ClassParameter.from(IGoogleMapDelegate.class, null));
                ((ShadowGoogleMap) Shadow.extract(map)).fragment = fragment;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onMapReady(map);
                ((ShadowGoogleMap) Shadow.extract(map)).laidOut();
            });
        }
    }

    /** GoogleMap: the camera, markers, polylines and listeners the app gives it. */
    @Implements(value = GoogleMap.class, isInAndroidSdk = false)
    public static class ShadowGoogleMap {
        private Fragment fragment;
        private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
        private float minZoom = 2;
        private float maxZoom = 21;
        private boolean reportPending;
        private UiSettings uiSettings;
        private final List<Marker> markers = new ArrayList<>();
        private final List<Polyline> polylines = new ArrayList<>();
        private GoogleMap.OnCameraChangeListener cameraChangeListener;
        private GoogleMap.OnCameraIdleListener cameraIdleListener;
        private GoogleMap.OnMapClickListener mapClickListener;
        private GoogleMap.OnMapLoadedCallback mapLoadedCallback;
        private GoogleMap.OnMarkerClickListener markerClickListener;
        private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;

        @Implementation
        protected void __constructor__(IGoogleMapDelegate delegate) {
        }

        /** The markers on the map, in the order they were added. */
        public List<Marker> getMarkers() {
            return new ArrayList<>(markers);
        }

        /** The polylines on the map, in the order they were added. */
        public List<Polyline> getPolylines() {
            return new ArrayList<>(polylines);
        }

        /** What the map view shows of the world now. */
        public LatLngBounds visibleBounds() {
            return visibleRegion().latLngBounds;
        }

        /**
         * A tap on a marker: the app's marker listener first; unless it consumes the tap, the map
         * shows the marker's info window and centres the camera on it.
         */
        public void tapMarker(Marker marker) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
                animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
        }

        /** A tap on a marker's info window, which only a shown info window takes. */
        public void tapInfoWindow(Marker marker) {
            if (marker.isInfoWindowShown() && infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        }

        @Implementation
        protected CameraPosition getCameraPosition() {
            return camera;
        }

        @Implementation
        protected void moveCamera(CameraUpdate update) {
            View view = fragment.getView();
            int width = view == null ? 0 : view.getWidth();
            int height = view == null ? 0 : view.getHeight();
            CameraPosition moved = ((ShadowCameraUpdate) Shadow.extract(update)).change.apply(camera, width, height,
                    fragment.getResources().getDisplayMetrics().density);
            moveTo(moved.target, moved.zoom);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            // No animation: the camera jumps at once, unlike the library, which moves it over time
            // and reports the camera along the way.
            moveCamera(update);
        }

        /** The animation takes no time here: the camera moves, and the callback hears it has finished. */
        @Implementation
        protected void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
            moveCamera(update);
            if (callback != null) {
                // onFinish always follows, and onCancel is never called, since nothing can
                // interrupt a move that has already happened.
                new Handler(Looper.getMainLooper()).post(callback::onFinish);
            }
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            Marker marker = ReflectionHelpers.callConstructor(Marker.class, ClassParameter.from(zzt.class, null));
            ShadowMarker shadow = Shadow.extract(marker);
            shadow.map = this;
            shadow.options = options;
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected Polyline addPolyline(PolylineOptions options) {
            // The options are dropped, so unlike the library's polyline this one keeps no points,
            // colour or width.
            Polyline polyline = ReflectionHelpers.callConstructor(Polyline.class, ClassParameter.from(zzz.class, null));
            ((ShadowPolyline) Shadow.extract(polyline)).map = this;
            polylines.add(polyline);
            return polyline;
        }

        @Implementation
        protected UiSettings getUiSettings() {
            if (uiSettings == null) {
                uiSettings = ReflectionHelpers.callConstructor(UiSettings.class, ClassParameter.from(IUiSettingsDelegate.class, null));
            }
            return uiSettings;
        }

        /** A snapshot of the projection of the current camera onto the map view. */
        @Implementation
        protected Projection getProjection() {
            Projection projection = ReflectionHelpers.callConstructor(Projection.class, ClassParameter.from(IProjectionDelegate.class, null));
            ((ShadowProjection) Shadow.extract(projection)).region = visibleRegion();
            return projection;
        }

        @Implementation
        protected void setOnCameraChangeListener(GoogleMap.OnCameraChangeListener listener) {
            cameraChangeListener = listener;
        }

        @Implementation
        protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
            cameraIdleListener = listener;
        }

        @Implementation
        protected void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
            mapClickListener = listener;
        }

        @Implementation
        protected void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback callback) {
            mapLoadedCallback = callback;
        }

        @Implementation
        protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            markerClickListener = listener;
        }

        @Implementation
        protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
            infoWindowClickListener = listener;
        }

        /** The camera zooms in to a new minimum; a minimum above the maximum is taken for both. */
        @Implementation
        protected void setMinZoomPreference(float zoom) {
            minZoom = zoom;
            maxZoom = Math.max(maxZoom, zoom);
            moveTo(camera.target, camera.zoom);
        }

        /** The camera zooms out to a new maximum; a maximum below the minimum is taken for both. */
        @Implementation
        protected void setMaxZoomPreference(float zoom) {
            maxZoom = zoom;
            minZoom = Math.min(minZoom, zoom);
            moveTo(camera.target, camera.zoom);
        }

        /**
         * Moves the camera within the zoom preferences and tells the camera listeners once the moves
         * in hand are done. A target that is no place (NaN) leaves the camera where it is.
         */
        private void moveTo(LatLng target, float zoom) {
            if (Double.isNaN(target.latitude) || Double.isNaN(target.longitude)) {
                target = camera.target;
            }
            // Bearing and tilt are always zero here, because every camera is rebuilt from target
            // and zoom alone, unlike the library's camera, which keeps them.
            CameraPosition moved = CameraPosition.fromLatLngZoom(target, Math.max(minZoom, Math.min(maxZoom, zoom)));
            if (!moved.equals(camera)) {
                camera = moved;
                reportCamera();
            }
        }

        private void reportCamera() {
            if (reportPending) {
                return;
            }
            reportPending = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                reportPending = false;
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(camera);
                }
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            });
        }

        /** Once the map view has its size: the first camera report, then the map counts as loaded. */
        void laidOut() {
            fragment.getView().post(() -> {
                reportCamera();
                // The map counts as loaded straight after its first layout, as no tiles are
                // fetched or drawn, unlike the library, which waits for rendering.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (mapLoadedCallback != null) {
                        mapLoadedCallback.onMapLoaded();
                    }
                });
            });
        }

        private VisibleRegion visibleRegion() {
            View view = fragment.getView();
            float world = 256 * fragment.getResources().getDisplayMetrics().density * (float) Math.pow(2, camera.zoom);
            double x = x(camera.target.longitude) * world;
            double y = y(camera.target.latitude) * world;
            double halfWidth = view.getWidth() / 2.0;
            double halfHeight = view.getHeight() / 2.0;
            LatLng nearLeft = new LatLng(lat((y + halfHeight) / world), lng((x - halfWidth) / world));
            LatLng nearRight = new LatLng(lat((y + halfHeight) / world), lng((x + halfWidth) / world));
            LatLng farLeft = new LatLng(lat((y - halfHeight) / world), lng((x - halfWidth) / world));
            LatLng farRight = new LatLng(lat((y - halfHeight) / world), lng((x + halfWidth) / world));
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }
    }

    /** Web Mercator: longitude to the x of a world one unit wide. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Web Mercator: latitude to the y of a world one unit high, 0 at the top. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double lng(double x) {
        return x * 360 - 180;
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    /** UiSettings: nothing is drawn, so the compass and the map toolbar have nothing to switch. */
    @Implements(value = UiSettings.class, isInAndroidSdk = false)
    public static class ShadowUiSettings {

        /**
         * Ignored, unlike the library, which shows or hides the compass.
         */
        @Implementation
        protected void setCompassEnabled(boolean enabled) {
        }

        /**
         * Ignored, unlike the library, which shows or hides the map toolbar.
         */
        @Implementation
        protected void setMapToolbarEnabled(boolean enabled) {
        }
    }

    /** Projection: the visible region of the camera it was taken at. */
    @Implements(value = Projection.class, isInAndroidSdk = false)
    public static class ShadowProjection {
        private VisibleRegion region;

        @Implementation
        protected VisibleRegion getVisibleRegion() {
            return region;
        }
    }

    /** Marker: the options it was added with, on its map until removed. */
    @Implements(value = Marker.class, isInAndroidSdk = false)
    public static class ShadowMarker {
        @RealObject
        private Marker marker;
        private ShadowGoogleMap map;
        private MarkerOptions options;
        private boolean infoWindowShown;

        @Implementation
        protected void __constructor__(zzt delegate) {
        }

        @Implementation
        protected void remove() {
            map.markers.remove(marker);
            infoWindowShown = false;
        }

        @Implementation
        protected LatLng getPosition() {
            return options.getPosition();
        }

        @Implementation
        protected String getTitle() {
            return options.getTitle();
        }

        @Implementation
        protected void showInfoWindow() {
            // Other markers keep their shown flag, unlike the library, where showing one info
            // window closes any other.
            infoWindowShown = true;
        }

        @Implementation
        protected boolean isInfoWindowShown() {
            return infoWindowShown;
        }

        @Implementation
        public boolean equals(Object other) {
            return marker == other;
        }

        @Implementation
        public int hashCode() {
            return System.identityHashCode(marker);
        }
    }

    /** Polyline: on its map until removed. */
    @Implements(value = Polyline.class, isInAndroidSdk = false)
    public static class ShadowPolyline {
        @RealObject
        private Polyline polyline;
        private ShadowGoogleMap map;

        @Implementation
        protected void __constructor__(zzz delegate) {
        }

        @Implementation
        protected void remove() {
            map.polylines.remove(polyline);
        }

        @Implementation
        public boolean equals(Object other) {
            return polyline == other;
        }

        @Implementation
        public int hashCode() {
            return System.identityHashCode(polyline);
        }
    }

    /** CameraUpdate: carries the camera change its wrapper holds. */
    @Implements(value = CameraUpdate.class, isInAndroidSdk = false)
    public static class ShadowCameraUpdate {
        private CameraChange change;

        @Implementation
        protected void __constructor__(IObjectWrapper wrapper) {
            change = (CameraChange) ObjectWrapper.unwrap(wrapper);
        }
    }

    /** CameraUpdateFactory: the camera changes the app asks for. */
    @Implements(value = CameraUpdateFactory.class, isInAndroidSdk = false)
    public static class ShadowCameraUpdateFactory {

        @Implementation
        protected static CameraUpdate newLatLng(LatLng target) {
            return update((camera, width, height, density) -> CameraPosition.fromLatLngZoom(target, camera.zoom));
        }

        @Implementation
        protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
            return update((camera, width, height, density) -> CameraPosition.fromLatLngZoom(target, zoom));
        }

        @Implementation
        protected static CameraUpdate zoomTo(float zoom) {
            return update((camera, width, height, density) -> CameraPosition.fromLatLngZoom(camera.target, zoom));
        }

        /** Fits the bounds into the map view less the padding; the map view must have its size. */
        @Implementation
        protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
            return update((camera, width, height, density) -> {
                if (width == 0 || height == 0) {
                    throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
                }
                return fit(bounds, width, height, padding, density);
            });
        }

        /** Fits the bounds into a box of the given size less the padding. */
        @Implementation
        protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
            return update((camera, mapWidth, mapHeight, density) -> fit(bounds, width, height, padding, density));
        }

        private static CameraUpdate update(CameraChange change) {
            return ReflectionHelpers.callConstructor(CameraUpdate.class, ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(change)));
        }

        /** The largest zoom at which the bounds fit, centred on their middle. */
        private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
            double west = x(bounds.southwest.longitude);
            double east = x(bounds.northeast.longitude);
            double spanX = east >= west ? east - west : east + 1 - west;
            double north = y(bounds.northeast.latitude);
            double south = y(bounds.southwest.latitude);
            double tile = 256 * density;
            double zoom = Math.min(log2((width - 2 * padding) / (spanX * tile)), log2((height - 2 * padding) / ((south - north) * tile)));
            LatLng centre = new LatLng(lat((north + south) / 2), lng(west + spanX / 2));
            return CameraPosition.fromLatLngZoom(centre, (float) zoom);
        }

        private static double log2(double value) {
            return Math.log(value) / Math.log(2);
        }
    }

    /** BitmapDescriptorFactory: a descriptor wraps what the marker shows. */
    @Implements(value = BitmapDescriptorFactory.class, isInAndroidSdk = false)
    public static class ShadowBitmapDescriptorFactory {

        /** The standard pin, in the standard (red) hue. */
        @Implementation
        protected static BitmapDescriptor defaultMarker() {
            return new BitmapDescriptor(ObjectWrapper.wrap(BitmapDescriptorFactory.HUE_RED));
        }

        @Implementation
        protected static BitmapDescriptor fromBitmap(Bitmap image) {
            return new BitmapDescriptor(ObjectWrapper.wrap(image));
        }
    }
}
