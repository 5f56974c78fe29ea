/*
 * Builds requests for a few fixed server paths. Each path is joined to the transport's base URL
 * and virtual directory, then passed to the connection factory as a method-code-1 request with no
 * parameters, form fields or progress listener. The configuration URL instead comes whole from the
 * transport.
 */
package app.http;

import app.config.ApiConfig;
import app.config.HttpTransport;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class ApiEndpoints {
    private HttpTransport transport;
    protected HttpConnectionFactory connectionFactory;

    public ApiEndpoints(ApiConfig apiConfig, HttpTransport transport) {
        this.transport = transport;
        connectionFactory = new HttpConnectionFactory();
    }

    /**
     * The virtual directory is joined as plain text, so a base of B/ with directory api/ gives
     * B/api/. Callers then add paths with no leading slash.
     */
    protected final URL buildBaseUrl() throws MalformedURLException {
        URL baseUrl = transport.getBaseUrl();
        String virtualDirectory = transport.getVirtualDirectory();
        return new URL(baseUrl.toExternalForm() + virtualDirectory);
    }

    public final Connection fetchDateFormatSettings() throws IOException {
        String url = buildBaseUrl() + "public/settings/customer-dateformat";

        return connectionFactory.createRequest(1, new URL(url), null, null, null);
    }

    public final Connection fetchSettings() throws IOException {
        String url = buildBaseUrl() + "public/settings";

        return connectionFactory.createRequest(1, new URL(url), null, null, null);
    }

    public final Connection fetchConfigUrl() throws IOException {
        URL configUrl = new URL(transport.getConfigUrl());

        return connectionFactory.createRequest(1, configUrl, null, null, null);
    }
}
