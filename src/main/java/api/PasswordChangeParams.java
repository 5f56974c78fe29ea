/*
 * String map holding either tiles, zoomLevel as decimal text and business-group-name, or
 * current-password, new-password and re-password as given.
 */
package api;

import java.util.HashMap;

final class PasswordChangeParams extends HashMap<String, String> {

  public PasswordChangeParams(String tiles, int zoom, String name) {
    put("tiles", tiles);
    put("zoomLevel", String.valueOf(zoom));
    put("business-group-name", name);
  }

  public PasswordChangeParams(String currentPassword, String newPassword, String rePassword) {
    put("current-password", currentPassword);
    put("new-password", newPassword);
    put("re-password", rePassword);
  }

}
