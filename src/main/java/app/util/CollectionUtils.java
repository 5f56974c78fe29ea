/*
 * Null-tolerant emptiness checks. Every named variant forwards to one of the three isEmpty
 * overloads, so they all treat null and zero length the same way.
 */
package app.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for texts, collections and maps. Null always counts as empty.
 */
public final class CollectionUtils {

   private CollectionUtils() {
   }

   public static boolean isEmpty(CharSequence text) {
      return text == null || text.length() == 0;
   }

   public static boolean isEmpty(Collection collection) {
      return collection == null || collection.isEmpty();
   }

   public static boolean isEmpty(Map map) {
      return map == null || map.isEmpty();
   }

   public static boolean isNullOrEmpty(CharSequence text) {
      return isEmpty(text);
   }

   public static boolean isNullOrEmpty(Collection collection) {
      return isEmpty(collection);
   }

   public static boolean isEmptyList(Collection collection) {
      return isEmpty(collection);
   }

   public static boolean isEmptyMap(Map map) {
      return isEmpty(map);
   }

   public static boolean isEmptyString(CharSequence text) {
      return isEmpty(text);
   }

   public static boolean isEmptyText(CharSequence text) {
      return isEmpty(text);
   }

   public static boolean isTextEmpty(CharSequence text) {
      return isEmpty(text);
   }

   /**
    * The negation: true only for non-null text of length one or more, so a single space counts as
    * not empty.
    */
   public static boolean isNotEmpty(CharSequence text) {
      return !isEmpty(text);
   }

   /**
    * Also true for text made only of whitespace.
    */
   public static boolean isBlank(CharSequence text) {
      // trim removes every character up to U+0020, so text made only of spaces, tabs or newlines
      // such as " \t" is blank, while isEmpty would return false for it.
      return text == null || text.toString().trim().length() == 0;
   }
}
