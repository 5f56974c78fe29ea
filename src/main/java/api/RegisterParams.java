/*
 * String map holding either email, name, password, rePassword and agree fixed to true, or only
 * query and appName.
 */
package api;

import java.util.HashMap;

final class RegisterParams extends HashMap<String, String> {

  public RegisterParams(String email, String name, String password, String rePassword) {
    put("email", email);
    put("name", name);
    put("password", password);
    put("rePassword", rePassword);
    put("agree", String.valueOf(true));
  }

  public RegisterParams(String query, String appName) {
    this.put("query", query);
    this.put("appName", appName);
  }
}
