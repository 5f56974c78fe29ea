/*
 * String map of request fields holding either email and name together, or only lang.
 */
package api;

import java.util.HashMap;

final class EmailParams extends HashMap<String, String> {

  public EmailParams(String email, String name) {
    this.put("email", email);
    this.put("name", name);
  }

  public EmailParams(String appLang) {
    this.put("lang", appLang);
  }
}
