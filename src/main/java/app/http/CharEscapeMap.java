/*
 * A map from characters to their URL path escape strings, filled at construction with the single
 * entry for a space.
 */
package app.http;

import java.util.HashMap;

/**
 * Path escapes that differ from URLEncoder's form encoding: in a URL path a space is "%20", not
 * "+".
 */
final class CharEscapeMap extends HashMap<Character, String> {
    CharEscapeMap() {
        put(' ', "%20");
    }
}
