/*
 * Two small helpers: one passes a type index of 1, 2 or 3 through unchanged, and the other appends
 * a URL and a sub-path to a builder.
 */
package app.list;

import java.net.URL;

public final class NetUtils {
    public static int validateType(int index) {
        int type;
        switch (index) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            default:
                // Any other index throws, since throw null raises a NullPointerException.
                throw null;
        }

        return type;
    }

    public static String appendUrl(StringBuilder url, URL object, String subPath) {
        // The builder is changed in place, so any text already in it stays at the front of the
        // returned string.
        url.append(object);
        url.append(subPath);
        return url.toString();
    }
}
