/*
 * Binder that hands a bound client the LocationService it was constructed with, through
 * getService.
 */
package push;

import android.os.Binder;

import com.jalmevel.android.common.clients.service.LocationService;

public final class VenuesService extends Binder {

    final LocationService service;

    public VenuesService(LocationService service) {
        this.service = service;
    }

    public final LocationService getService() {
        return service;
    }
}
