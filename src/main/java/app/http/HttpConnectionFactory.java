/*
 * Creates HttpConnection instances that share 15000 ms connect and read timeouts and UTF-8
 * encoding. There are three variants: a file upload with a token, a plain request, and a request
 * with a token. Each call opens its connection at once, so an IOException can arise before any
 * task runs.
 */
package app.http;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

public final class HttpConnectionFactory {
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private String charset = "UTF-8";

    public final Connection createUploadRequest(URL url, String authToken, File file) throws IOException {
        return new HttpConnection(readTimeout, connectTimeout, charset, url, authToken, file);
    }

    public final Connection createRequest(int method, URL url, HashMap params, HashMap formFields, ProgressListener progressListener) throws IOException {
        return new HttpConnection(readTimeout, connectTimeout, charset, method, url, params, formFields, progressListener, null);
    }

    public final Connection createAuthorizedRequest(int method, URL url, HashMap params, HashMap formFields, ProgressListener progressListener, String authToken) throws IOException {
        return new HttpConnection(readTimeout, connectTimeout, charset, method, url, params, formFields, progressListener, authToken);
    }
}
