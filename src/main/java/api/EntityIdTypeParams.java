/*
 * String map with the id as decimal text and the offer type's toString under type.
 */
package api;

import app.rewards.model.OfferType;

import java.util.HashMap;

final class EntityIdTypeParams extends HashMap<String, String> {

  EntityIdTypeParams(long id, OfferType type) {
    this.put("id", String.valueOf(id));
    this.put("type", type.toString());
  }

}
