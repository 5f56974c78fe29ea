/*
 * Runs requests from HttpConnectionFactory against a JDK HttpServer on a free local port. The
 * handler records the method, raw query, body, Authorization and Content-Type of the last request
 * into fields that the tests then assert on. Requests are built by createRequest or
 * createAuthorizedRequest and run through HttpConnection.execute, which returns the response body
 * or throws an exception carrying the status and the parsed error. The path chooses the answer: a
 * path ending in "missing" gives 404 with HTML, one ending in "bad" gives 400 with an error JSON,
 * and any other gives 200 with a small JSON.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.error.ErrorCode;

import com.jalmevel.android.common.exception.JalmevelException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How a request is put on the wire, and how error statuses come back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpConnectionTest {
    /**
     * Written by handle on the server's thread and read by the test after execute returns; each
     * request overwrites them, so an assert must follow the request it checks.
     */
    private HttpServer server;
    private String base;
    private String method;
    private String query;
    private String body;
    private String authorization;
    private String contentType;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        method = exchange.getRequestMethod();
        // The raw query keeps the encoding as sent, so the asserts see the wire form; it is null
        // when the URL has no query at all.
        query = exchange.getRequestURI().getRawQuery();
        authorization = exchange.getRequestHeaders().getFirst("Authorization");
        contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // The body is read to its end even for GET, so an empty request leaves body as "" rather
        // than null.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        body = bytes.toString("UTF-8");
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String answer = "{\"value\":true}";
        if (path.endsWith("missing")) {
            status = 404;
            answer = "<html>not here</html>";
        } else if (path.endsWith("bad")) {
            status = 400;
            answer = "{\"code\":176,\"message\":\"Wrong PIN\",\"id\":\"e-17\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        // The content length is the byte count of the UTF-8 answer, so the client knows where the
        // body ends.
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /**
     * Arguments alternate key and value, so the count must be even; a later duplicate key replaces
     * the earlier value.
     */
    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * The cast requires the factory to hand back an HttpConnection, since execute is reached only
     * through that type.
     */
    private String run(Connection connection) throws Exception {
        return ((HttpConnection) connection).execute();
    }

    @Test
    public void readsSendTheirParametersAsQueryStringAndNoBody() throws Exception {
        HttpConnectionFactory factory = new HttpConnectionFactory();
        // The first argument chooses the method: 1 gives GET. The space in "en gb" reaches the
        // server encoded as "en+gb" in the query.
        String response = run(factory.createRequest(1, new URL(base + "public/settings/categories"), map("lang", "en gb"), null, null));

        // The returned text ends with a newline that the server never sent, so execute adds one
        // after the body.
        assertEquals("{\"value\":true}\n", response);
        assertEquals("GET", method);
        assertEquals("lang=en+gb", query);
        assertEquals("", body);
        assertNull(authorization);
    }

    @Test
    public void formFieldsGoToAnEncodedBodyWhileQueryParametersStayInTheUrl() throws Exception {
        HttpConnectionFactory factory = new HttpConnectionFactory();
        // With 2 the request is a POST: the first map goes into the query, and the second is
        // form-encoded into the body, turning "@" into %40.
        run(factory.createRequest(2, new URL(base + "public/customer/login"), map("bid", "7"), map("username", "anna@example.com"), null));

        assertEquals("POST", method);
        assertEquals("bid=7", query);
        assertEquals("username=anna%40example.com", body);
        assertEquals("application/x-www-form-urlencoded", contentType);

        // 3 gives PUT and 4 gives DELETE; a null query map leaves the URL without any query.
        run(factory.createRequest(3, new URL(base + "customer/voucher/5/revert/"), null, null, null));
        assertEquals("PUT", method);
        assertNull(query);
        run(factory.createRequest(4, new URL(base + "customer/picture"), null, null, null));
        assertEquals("DELETE", method);
    }

    @Test
    public void authorizedRequestsCarryTheBearerTokenOnlyWhenThereIsOne() throws Exception {
        HttpConnectionFactory factory = new HttpConnectionFactory();
        run(factory.createAuthorizedRequest(1, new URL(base + "customer/details"), null, null, null, "tok-1"));
        assertEquals("Bearer tok-1", authorization);

        // An empty token counts as no token, so no Authorization header is sent.
        run(factory.createAuthorizedRequest(1, new URL(base + "customer/details"), null, null, null, ""));
        assertNull(authorization);
    }

    @Test
    public void errorStatusesThrowWithTheParsedErrorExceptFor404() throws Exception {
        HttpConnectionFactory factory = new HttpConnectionFactory();
        try {
            // A 404 carries the Unknown type and a fixed "(404) Url not found." message, since its
            // HTML body is not read as an error.
            run(factory.createRequest(1, new URL(base + "missing"), null, null, null));
            fail("404 must throw");
        } catch (JalmevelException e) {
            assertEquals(404, e.getHttpStatus());
            assertEquals(ErrorCode.Unknown, e.getErrorType());
            assertTrue(e.getMessage().contains("(404) Url not found."));
        }
        try {
            // For 400 the JSON code 176 chooses WrongPin, and the message joins the text and the
            // id as "text, Error ID: id".
            run(factory.createRequest(2, new URL(base + "bad"), null, map("pin", "1"), null));
            fail("400 must throw");
        } catch (JalmevelException e) {
            assertEquals(400, e.getHttpStatus());
            assertEquals(ErrorCode.WrongPin, e.getErrorType());
            assertEquals("Wrong PIN, Error ID: e-17", e.getMessage());
        }
    }
}
