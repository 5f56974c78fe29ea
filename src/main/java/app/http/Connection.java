/*
 * Minimal request handle that exposes only the URL it targets.
 */
package app.http;

import java.net.URL;

public interface Connection {
  URL getUrl();
}
