/*
 * String map of lng, lat, an empty distanceKm and category, where -1 becomes empty text; the other
 * constructor stores only lang.
 */
package api;

import java.util.HashMap;

final class LocationParams extends HashMap<String, String> {

  public LocationParams(String lng, String lat, long category) {
    put("lng", lng);
    put("lat", lat);
    put("distanceKm", "");
    put("category", category != -1 ? String.valueOf(category) : "");
  }

  public LocationParams(String appLang) {
    this.put("lang", appLang);
  }
}
