/*
 * Maps integer method codes to HTTP method names. toMethodName scans values() in declaration
 * order, which is cheap for four constants.
 */
package app.http;

/**
 * The request methods by the codes the API layer passes around: 1 reads, 2 posts actions and
 * registrations, 3 puts updates and reverts, 4 deletes.
 */
public enum HttpMethods {
    GET(1),
    POST(2),
    PUT(3),
    DELETE(4);

    private final int code;

    HttpMethods(int code) {
        this.code = code;
    }

    /**
     * The HTTP method name for a method code; an unknown code throws IllegalArgumentException.
     */
    public static String toMethodName(int code) {
        for (HttpMethods method : values()) {
            if (method.code == code) {
                // name() yields the constant's spelling; for example, code 3 gives "PUT".
                return method.name();
            }
        }
        throw new IllegalArgumentException("Unknown request method code " + code);
    }
}
