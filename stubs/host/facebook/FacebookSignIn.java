/*
 * Stand-in for the device's and the person's part of the Facebook login, which can't be had here
 * (no Facebook app, no browser, no network): the published Facebook SDK, finding no Facebook app,
 * opens its web login dialog in FacebookActivity. pointSdkAt sets the SDK's own Facebook domain to
 * the loopback name "localhost" and routes the SDK's https requests there to the backend stand-in
 * over plain http, as a device's network would reach Facebook (the stand-in serves Facebook's side:
 * the dialog and Graph "me", see stubs/server/BackendStub.java). signIn does what the system and
 * the person at the dialog do: it starts the FacebookActivity that the app started for a result,
 * signs in on the dialog's page with a Facebook account's e-mail and password (declining the
 * permissions named), lets the dialog follow the page's redirect and hands the activity's result
 * back to the app. Nothing is sent to Facebook.
 */
package facebook;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public final class FacebookSignIn {
    private FacebookSignIn() {
    }

    /**
     * Points the Facebook SDK at the loopback address (its Facebook domain "localhost": it then asks
     * https://graph.localhost/ and opens https://m.localhost/) and routes https requests to hosts
     * under "localhost" to the backend stand-in on this port of 127.0.0.1, over http; any other https
     * request goes out as before.
     */
    public static void pointSdkAt(int port) throws IOException {
        FacebookSdk.setFacebookDomain("localhost");
        URL outside = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return openConnection(url, null);
                }

                @Override
                protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
                    if (url.getHost().endsWith(".localhost")) {
                        return new Loopback(url, (HttpURLConnection) new URL("http", "127.0.0.1", port, url.getFile()).openConnection());
                    }
                    // A URL made against "outside" keeps the JDK's own https handler.
                    URL target = new URL(outside, url.toExternalForm());
                    return proxy == null ? target.openConnection() : target.openConnection(proxy);
                }

                @Override
                protected int getDefaultPort() {
                    return 443;
                }
            });
        } catch (Error alreadyRouted) {
            // The route is set once a JVM (to the same port); an earlier launch set it.
        }
    }

    /**
     * Does the system's and the person's part once caller has started Facebook's login: the
     * FacebookActivity it started for a result runs, finds no Facebook app and no browser for a
     * Custom Tab here, and falls back to its login dialog; there the person signs in with this
     * Facebook e-mail and password, declining the permissions named; the activity's result goes back
     * to caller.
     */
    public static void signIn(Activity caller, String email, String password, String... declined) throws Exception {
        // A device grants the INTERNET permission that the manifest asks for at install; the login
        // dialog needs it.
        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Activity facebook = start(caller);
        deliver(start(facebook), facebook);

        WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        String form = "&email=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&pass="
                + URLEncoder.encode(password, StandardCharsets.UTF_8) + "&declined=" + String.join(",", declined);
        String next;
        try (InputStream answer = new URL(shadowOf(page).getLastLoadedUrl() + form).openStream()) {
            next = new String(answer.readAllBytes(), StandardCharsets.UTF_8);
        }
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, next);
        shadowOf(Looper.getMainLooper()).idle();
        deliver(facebook, caller);
    }

    /** Starts the activity that caller started last for a result; starting an app that isn't here fails, as on a device. */
    private static Activity start(Activity caller) throws Exception {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller.getApplication()).getNextStartedActivity();
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        shadowOf(caller.getApplication()).checkActivities(true);
        try {
            controller.setup();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            shadowOf(caller.getApplication()).checkActivities(false);
        }
        return controller.get();
    }

    /** Hands the result of the finished activity to the one that started it. */
    private static void deliver(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A request to the stand-in. The SDK asks for chunked streaming on every request; a device's
     * HttpURLConnection then sends a request without a body as it is, but the JVM's can't read the
     * answer to one. This one asks for that mode only once a body is written.
     */
    private static final class Loopback extends HttpURLConnection {
        private final HttpURLConnection target;
        /**
         * -1 marks that no chunked mode was asked for. Unlike HttpURLConnection, which throws
         * IllegalStateException when called after connecting, the setter here only records the
         * value, and the value is applied to the target in getOutputStream.
         */
        private int chunkLength = -1;

        Loopback(URL url, HttpURLConnection target) {
            super(url);
            this.target = target;
        }

        @Override
        public void setChunkedStreamingMode(int chunkLength) {
            this.chunkLength = chunkLength;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            if (chunkLength != -1) {
                target.setChunkedStreamingMode(chunkLength);
            }
            return target.getOutputStream();
        }

        /**
         * This setter, setRequestMethod and the timeout setters pass their values to the target
         * only. This object's own getDoOutput, getRequestMethod and timeout getters therefore keep
         * their inherited defaults (false, GET, 0), whereas HttpURLConnection returns what was
         * set.
         */
        @Override
        public void setDoOutput(boolean doOutput) {
            target.setDoOutput(doOutput);
        }

        @Override
        public void setRequestMethod(String method) throws ProtocolException {
            target.setRequestMethod(method);
        }

        @Override
        public void setRequestProperty(String key, String value) {
            target.setRequestProperty(key, value);
        }

        @Override
        public void setConnectTimeout(int timeout) {
            target.setConnectTimeout(timeout);
        }

        @Override
        public void setReadTimeout(int timeout) {
            target.setReadTimeout(timeout);
        }

        @Override
        public void connect() throws IOException {
            target.connect();
        }

        @Override
        public int getResponseCode() throws IOException {
            return target.getResponseCode();
        }

        @Override
        public String getHeaderField(String name) {
            return target.getHeaderField(name);
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return target.getInputStream();
        }

        @Override
        public InputStream getErrorStream() {
            return target.getErrorStream();
        }

        @Override
        public void disconnect() {
            target.disconnect();
        }

        /**
         * Always false, whatever route the target took. HttpURLConnection reports whether a proxy
         * was actually used.
         */
        @Override
        public boolean usingProxy() {
            return false;
        }
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
