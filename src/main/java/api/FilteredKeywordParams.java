/*
 * String map that puts the offer type's text under filter and the keyword under keywords.
 */
package api;

import app.rewards.model.OfferType;

import java.util.HashMap;

final class FilteredKeywordParams extends HashMap<String, String> {

  FilteredKeywordParams(OfferType offerType, String keyword) {
    this.put("filter", offerType.toString());
    this.put("keywords", keyword);
  }

}
