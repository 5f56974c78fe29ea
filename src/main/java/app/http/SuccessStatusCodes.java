/*
 * Status codes 200, 201 and 204, for which HttpConnection returns the response stream as success.
 */
package app.http;

import java.util.HashSet;

@SuppressWarnings("serial")
final class SuccessStatusCodes extends HashSet<Integer> {

    SuccessStatusCodes() {
        add(200);
        add(201);
        add(204);
    }
}
