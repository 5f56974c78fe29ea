/*
 * String map of lng, lat, an empty distanceKm, numberOfRewards 1, placeVenuesWithPointsFirst true
 * and category, where -1 becomes empty; the other constructor stores only venueId.
 */
package api;

import java.util.HashMap;

final class VenueSearchParams extends HashMap<String, String> {

  public VenueSearchParams(String lng, String lat, long category) {
    put("lng", lng);
    put("lat", lat);
    put("distanceKm", "");
    put("numberOfRewards", String.valueOf(1));
    put("category", category != -1 ? String.valueOf(category) : "");
    put("placeVenuesWithPointsFirst", "true");
  }

  public VenueSearchParams(long venueId) {
    this.put("venueId", String.valueOf(venueId));
  }

}
