/*
 * String map holding qr; String.valueOf turns a null qr into the text null.
 */
package api;

import java.util.HashMap;

final class QrParams extends HashMap<String, String> {

  QrParams(String qr) {
    this.put("qr", String.valueOf(qr));
  }

}
