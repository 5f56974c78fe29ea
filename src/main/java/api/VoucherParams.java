/*
 * String map holding voucherTemplateId as the decimal text of templateId.
 */
package api;

import java.util.HashMap;

final class VoucherParams extends HashMap<String, String> {

  VoucherParams(long templateId) {
    this.put("voucherTemplateId", String.valueOf(templateId));
  }

}
