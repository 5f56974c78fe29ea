/*
 * String map holding message_id and device_token, both stored as given.
 */
package api;

import java.util.HashMap;

final class MessageAckParams extends HashMap<String, String> {

  MessageAckParams(String messageId, String deviceToken) {
    this.put("message_id", messageId);
    this.put("device_token", deviceToken);
  }

}
