/*
 * String map of request fields holding a single email entry.
 */
package api;

import java.util.HashMap;

final class EmailOnlyParams extends HashMap<String, String> {

  EmailOnlyParams(String email) {
    this.put("email", email);
  }

}
