/*
 * String map of request fields holding deviceToken, appName and vendor fixed to android.
 */
package api;

import java.util.HashMap;

final class AppRegistrationParams extends HashMap<String, String> {

  AppRegistrationParams(String deviceToken, String appName) {
    put("deviceToken", deviceToken);
    put("appName", appName);
    put("vendor", "android");
  }

}
