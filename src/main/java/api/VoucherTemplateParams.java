/*
 * String map holding vtId as the decimal text of the id.
 */
package api;

import java.util.HashMap;

final class VoucherTemplateParams extends HashMap<String, String> {

  VoucherTemplateParams(long id) {
    this.put("vtId", String.valueOf(id));
  }

}
