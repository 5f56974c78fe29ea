/*
 * String map of request fields; one constructor stores deviceToken and appName, and the other
 * stores only lang.
 */
package api;

import java.util.HashMap;

final class DeviceRegistrationParams extends HashMap<String, String> {

  public DeviceRegistrationParams(String deviceToken, String appName) {
    put("deviceToken", deviceToken);
    put("appName", appName);
  }

  public DeviceRegistrationParams(String appLang) {
    this.put("lang", appLang);
  }
}
