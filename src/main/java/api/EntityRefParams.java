/*
 * Same id and type entries as EntityIdTypeParams, built here from localId and offerType.
 */
package api;

import app.rewards.model.OfferType;

import java.util.HashMap;

final class EntityRefParams extends HashMap<String, String> {

  EntityRefParams(long localId, OfferType offerType) {
    this.put("id", String.valueOf(localId));
    this.put("type", offerType.toString());
  }

}
