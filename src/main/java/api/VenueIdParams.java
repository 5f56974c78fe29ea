/*
 * String map holding venueId as the decimal text of the long.
 */
package api;

import java.util.HashMap;

final class VenueIdParams extends HashMap<String, String> {

  VenueIdParams(long venueId) {
    this.put("venueId", String.valueOf(venueId));
  }

}
