/*
 * String map with openidType fixed to facebook, plus the given openId.
 */
package api;

import java.util.HashMap;

final class FacebookLoginParams extends HashMap<String, String> {

  FacebookLoginParams(String openId) {
    this.put("openidType", "facebook");
    this.put("openId", openId);
  }

}
