/*
 * The two status codes, 301 and 302, that HttpConnection follows as redirects.
 */
package app.http;

import java.util.HashSet;

@SuppressWarnings("serial")
final class RedirectStatusCodes extends HashSet<Integer> {

    RedirectStatusCodes() {
        add(301);
        add(302);
    }
}
