/*
 * String map with the same message_id and device_token entries as MessageAckParams.
 */
package api;

import java.util.HashMap;

final class MessageDeviceParams extends HashMap<String, String> {

  MessageDeviceParams(String messageId, String deviceToken) {
    this.put("message_id", messageId);
    this.put("device_token", deviceToken);
  }

}
