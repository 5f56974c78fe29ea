/*
 * String map holding message_id; a null id becomes the text null through String.valueOf.
 */
package api;

import java.util.HashMap;

final class MessageIdParams extends HashMap<String, String> {

  MessageIdParams(Long messageId) {
    this.put("message_id", String.valueOf(messageId));
  }

}
