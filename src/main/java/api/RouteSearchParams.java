/*
 * String map of tiles, myRouteRadius, lang, name, withActiveHotDeals true and zoomLevel capped at
 * 20, so 25 becomes 20 and 12 stays 12; the other constructor stores only username.
 */
package api;

import java.util.HashMap;

final class RouteSearchParams extends HashMap<String, String> {

  public RouteSearchParams(String tiles, long range, int zoomLevel, String name, String lang) {
    put("tiles", tiles);
    put("myRouteRadius", String.valueOf(range));
    if (zoomLevel > 20)
      zoomLevel = 20;
    put("zoomLevel", String.valueOf(zoomLevel));
    put("business-group-name", name);
    put("withActiveHotDeals", String.valueOf(true));
    put("lang", lang);
  }

  public RouteSearchParams(String email) {
    this.put("username", email);
  }

}
