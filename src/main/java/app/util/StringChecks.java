/*
 * A single null-tolerant emptiness check for setting strings, in which whitespace counts as
 * content.
 */
package app.util;

/**
 * Text checks for settings values.
 */
public final class StringChecks {

   private StringChecks() {
   }

   /**
    * Null counts as empty.
    */
   public static boolean isEmpty(String text) {
      return text == null || text.length() == 0;
   }
}
