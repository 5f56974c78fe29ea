/*
 * Stand-in for the device side of Google Play services' location runtime (the fused location provider
 * of play-services-location, reached through a GoogleApiClient of play-services-base), which the host
 * lacks: Robolectric shadows installed by src/test/resources/robolectric.properties. A GoogleApiClient
 * connects at once and calls its connection callbacks; LocationServices.FusedLocationApi and
 * FusedLocationProviderClient keep the app's location requests; LocationServices.SettingsApi answers
 * from the device's location providers. Nothing is positioned: a run hands a fix to deliver(Location),
 * as the device's GPS would, and the fix reaches the device's LocationManager and each listener or
 * callback that has a request (for as many updates as its request asks), on the looper it asked on.
 * Three implementation classes have no public name: GoogleApiClient's (zabe in play-services-base
 * 18.1.0), FusedLocationApi's (zzq) and SettingsApi's (zzbk in play-services-location 17.0.0); only the
 * members the app calls are shadowed.
 */
package playservices;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

public final class FusedLocation {

    /** The requests in force: each listener or callback with its looper and updates still to come. */
    private static final List<Request> requests = new ArrayList<>();

    private FusedLocation() {
    }

    /** A location fix of the device, handed out as its GPS would hand it out. */
    public static void deliver(Location fix) {
        shadowOf(locationManager()).simulateLocation(fix);
        for (Request request : new ArrayList<>(requests)) {
            // Only the request's update count is kept. Its interval, priority and expiration are
            // ignored, so every fix reaches every request, unlike the library, which paces and
            // expires requests by them.
            if (--request.updates == 0) {
                requests.remove(request);
            }
            new Handler(request.looper).post(() -> {
                if (request.receiver instanceof LocationListener) {
                    ((LocationListener) request.receiver).onLocationChanged(fix);
                } else {
                    ((LocationCallback) request.receiver).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
                }
            });
        }
    }

    /** A new request for a listener or callback replaces its earlier one. */
    static void request(Object receiver, LocationRequest request, Looper looper) {
        remove(receiver);
        requests.add(new Request(receiver, request.getNumUpdates(), looper));
    }

    static void remove(Object receiver) {
        requests.removeIf(request -> request.receiver == receiver);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static final class Request {
        final Object receiver;
        int updates;
        final Looper looper;

        Request(Object receiver, int updates, Looper looper) {
            this.receiver = receiver;
            this.updates = updates;
            this.looper = looper;
        }
    }

    /** GoogleApiClient.Builder: the client it builds knows the connection callbacks it was given. */
    @Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
    public static class ShadowBuilder {
        @RealObject
        private GoogleApiClient.Builder builder;
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks listener) {
            callbacks.add(listener);
            return reflector(BuilderReflector.class, builder).addConnectionCallbacks(listener);
        }

        @Implementation
        protected GoogleApiClient build() {
            GoogleApiClient client = reflector(BuilderReflector.class, builder).build();
            ((ShadowGoogleApiClient) Shadow.extract(client)).callbacks = callbacks;
            return client;
        }
    }

    @ForType(GoogleApiClient.Builder.class)
    interface BuilderReflector {
        @Direct
        GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks listener);

        @Direct
        GoogleApiClient build();
    }

    /** The GoogleApiClient the builder makes: it connects at once, telling its callbacks on the main thread. */
    @Implements(className = "com.google.android.gms.common.api.internal.zabe", isInAndroidSdk = false)
    public static class ShadowGoogleApiClient {
        private List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();
        private boolean connected;

        @Implementation
        protected void connect() {
            // Connects at once and never fails, so no connection-failed listener is ever called,
            // unlike the library, whose connection runs asynchronously and can fail.
            connected = true;
            for (GoogleApiClient.ConnectionCallbacks callback : callbacks) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(null));
            }
        }

        @Implementation
        protected boolean isConnected() {
            return connected;
        }

        @Implementation
        protected void disconnect() {
            connected = false;
        }
    }

    /** LocationServices.FusedLocationApi: fixes go to the listener on the looper of the caller. */
    @Implements(className = "com.google.android.gms.internal.location.zzq", isInAndroidSdk = false)
    public static class ShadowFusedLocationApi {

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            // The client is ignored. The library throws IllegalStateException when the
            // GoogleApiClient is not yet connected, but here the request is kept even then.
            request(listener, request, Looper.myLooper());
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            // Succeeds whether or not the client is connected, unlike the library.
            remove(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Resetter
        public static void reset() {
            requests.clear();
        }
    }

    /** LocationServices.SettingsApi: satisfied while the device has its GPS or network location on. */
    @Implements(className = "com.google.android.gms.internal.location.zzbk", isInAndroidSdk = false)
    public static class ShadowSettingsApi {

        @Implementation
        protected PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager manager = locationManager();
            boolean on = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // With both providers off, this gives SETTINGS_CHANGE_UNAVAILABLE and never
            // RESOLUTION_REQUIRED, so no resolution dialog is offered. The request's own
            // requirements are not read, unlike in the library.
            Status status = on ? Status.RESULT_SUCCESS : new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
            return PendingResults.immediatePendingResult(new LocationSettingsResult(status));
        }
    }

    /** FusedLocationProviderClient: fixes go to the callback on the looper it names. */
    @Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
    public static class ShadowFusedLocationProviderClient {

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            // The returned task is already complete, whereas the library's completes later.
            request(callback, request, looper);
            return Tasks.forResult(null);
        }
    }
}
