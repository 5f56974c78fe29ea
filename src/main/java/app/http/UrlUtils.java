/*
 * Resolves a path against a base URL after escaping the path's final segment. The directory part
 * is kept exactly as given.
 */
package app.http;

import app.report.ErrorReportUploader;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class UrlUtils {
    /**
     * Per-character replacements consulted before falling back to URLEncoder; its contents come
     * from CharEscapeMap.
     */
    private static final Map encodeMap = new CharEscapeMap();

    // Escapes every non-alphanumeric character of the last path segment.
    public static URL buildEncodedUrl(URL baseUrl, String path) throws MalformedURLException {
        // Example: img/a b.png splits into img/ and a b.png. The space and the dot are not ASCII
        // letters or digits, so each is looked up in encodeMap and, if absent, URLEncoder turns
        // the space into + and leaves the dot as is. A path with no slash gives an empty
        // directory.
        int lastIndexOf = path.lastIndexOf("/");
        String directory = path.substring(0, lastIndexOf + 1);
        String fileName = path.substring(lastIndexOf + 1);
        char[] charArray = fileName.toCharArray();
        String encoded = "";
        for (char c: charArray) {
        	boolean isUrlSafe = (c < '0' || c > '9') ?  (c < 'A' || c > 'Z') ? (c < 'a' || c > 'z') ? false : true : true : true;
            String replacement = null;
            if (!isUrlSafe) {
                Map map = encodeMap;
                Character characterValue=c;
                replacement = (String) ((HashMap)map).get(characterValue);
                // If UTF-8 is unsupported the replacement stays null and the raw character is
                // kept.
                if (replacement == null) {
                    try {
                        replacement = URLEncoder.encode(c+"","UTF-8");
                    } catch (UnsupportedEncodingException e) {
						e.printStackTrace();
                    }
                }
            }
            if (replacement != null) {
                encoded = ErrorReportUploader.joinStrings(encoded, replacement);
            } else {
                encoded = encoded + Character.valueOf(c);
            }
        }
        // Resolution follows link rules: a directory beginning with / replaces the base's path;
        // otherwise it is resolved against the base's last directory.
        return new URL(baseUrl, ErrorReportUploader.joinStrings(directory, encoded));
    }
}
