/*
 * Stand-in for the device side of Google Play services' presence check
 * (com.google.android.gms.common.GoogleApiAvailability), which the host lacks: a Robolectric shadow
 * installed by src/test/resources/robolectric.properties. The host counts Play services as installed
 * and up to date, since Maps.java and FusedLocation.java stand in for the parts the app uses.
 */
package playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Always SUCCESS here, whatever the context; the library reports codes such as SERVICE_MISSING
 * where Play services is absent or outdated.
 */
public final class Availability {

    private Availability() {
    }

    /** GoogleApiAvailability: Play services are there. */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class ShadowGoogleApiAvailability {

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }
}
