package geo;

import com.google.android.gms.location.LocationListener;

/**
 * Receives the location fixes of the fused location provider.
 */
public interface LocationChangeListener extends LocationListener {
}
