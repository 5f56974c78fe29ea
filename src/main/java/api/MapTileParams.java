package api;

import java.util.HashMap;

final class MapTileParams extends HashMap<String, String> {

  /**
   * Zoom becomes a decimal string, for example 12 becomes "12".
   */
  public MapTileParams(String tiles, int zoom, String name) {
    put("tiles", tiles);
    put("zoomLevel", String.valueOf(zoom));
    put("business-group-name", name);
  }

  // type 1 stores the value as the language, any other type as the pin
  public MapTileParams(String value, int type) {
    if (type != 1)
      this.put("pin", value);
    else
      put("lang", value);
  }

}
