/*
 * String map holding either username and password, or email, name, openid, agree fixed to true,
 * and openIdHasNoEmail as the text true or false.
 */
package api;

import java.util.HashMap;

final class LoginParams extends HashMap<String, String> {

  public LoginParams(String email, String password) {
    put("username", email);
    put("password", password);
  }

  public LoginParams(String email, String name, String openId, boolean openIdNoEmail) {
    put("email", email);
    put("name", name);
    put("openid", openId);
    put("agree", String.valueOf(true));
    put("openIdHasNoEmail", String.valueOf(openIdNoEmail));
  }
}
