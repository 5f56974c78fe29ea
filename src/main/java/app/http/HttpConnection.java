/*
 * Wraps one HttpURLConnection request. The constructor picks the body format, opens and configures
 * the connection and adds a bearer token; execute then writes the body, follows redirects and
 * reads the response as text. With a file, the body is multipart form data around a time-based
 * boundary; with form fields only, it is a URL-encoded string prepared once in bodyBytes. Query
 * parameters are appended to the URL each time openConnection runs, and it runs again for every
 * redirect, rebuilding the connection from the fields. Status codes outside the success and
 * redirect sets become server exceptions.
 */
package app.http;

import app.text.HtmlFormatter;
import app.report.ErrorReportUploader;
import app.text.StringConcat;
import app.util.CollectionUtils;

import android.util.Log;

import com.jalmevel.android.common.exception.JalmevelException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class HttpConnection implements Connection {
    private String bodyText;
    private byte[] bodyBytes;
    private WeakReference progressRef;
    private int readTimeout;
    private int connectTimeout;
    private String charset;
    private URL url;
    /**
     * Numeric method code turned into a name by HttpMethods.toMethodName; code 1 never enables
     * request output in openConnection.
     */
    private int method;
    private Map params;
    private Map headers;
    private File file;
    private FileInputStream fileStream;
    private HttpURLConnection connection;
    /**
     * Counts redirects followed across the recursive sendRequest calls.
     */
    private int redirectCount;
    private Map<String, String> formFields;

    /**
     * Built once and shared by all instances; only membership is checked.
     */
    private static final Set successCodes = new SuccessStatusCodes();
    private static final Set redirectCodes = new RedirectStatusCodes();
    /**
     * Replaced by a multipart type with a boundary when a file is given.
     */
    private String contentType = "application/x-www-form-urlencoded";
    private String boundary;

    private HttpConnection(int readTimeout, int connectTimeout, String charset, int method, URL url, HashMap params, HashMap formFields, ProgressListener progressListener, String authToken, File file) throws IOException {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.charset = charset;
        this.method = method;
        this.url = url;
        this.params = params;
        this.progressRef = new WeakReference(progressListener);
        this.headers = null;
        this.formFields = formFields;
        this.bodyText = null;
        // The file is opened at construction, so a missing file throws here before any connection
        // is opened.
        this.fileStream = file != null ? new FileInputStream(file) : null;
        this.file = file;
        long currentTimeMillis;
        // Example: a clock value of 12345 gives boundary xxx12345xxx and content type
        // multipart/form-data; boundary=xxx12345xxx.
        if (this.fileStream != null) {
            currentTimeMillis = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            sb.append("xxx");
            sb.append(currentTimeMillis);
            sb.append("xxx");
            this.boundary = sb.toString();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("multipart/form-data; boundary=");
            sb2.append(this.boundary);
            this.contentType = sb2.toString();
        } else if (!CollectionUtils.isEmpty((Map) formFields)) {
            boolean first = true;
            String body = "";
            Iterator it = formFields.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (first) {
                    first = false;
                } else {
                    body = ErrorReportUploader.joinStrings(body, "&");
                }
                StringBuilder pairBuilder = new StringBuilder().append(ErrorReportUploader.joinStrings(
                        new StringBuilder().append(body)
                                .append(URLEncoder.encode((String) entry.getKey(), this.charset)).toString(), "="));
                pairBuilder.append(CollectionUtils.isEmpty((String) entry.getValue()) ? "" : URLEncoder.encode((String) entry.getValue(), this.charset));
                body = pairBuilder.toString();
            }
            this.bodyBytes = body.getBytes(this.charset);
        }

        // The connection must exist before the Authorization header can be set on it; token abc
        // gives Bearer abc.
        openConnection();
        if (!CollectionUtils.isEmpty(authToken)) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("Bearer ");
            sb3.append(authToken);
            connection.setRequestProperty("Authorization", sb3.toString());
        }
    }

    /**
     * Upload variant: method code 2 with no query parameters, form fields or progress listener.
     */
    public HttpConnection(int readTimeout, int connectTimeout, String charset, URL url, String authToken, File file) throws IOException {
        this(readTimeout, connectTimeout, charset, 2, url, null, null, null, authToken, file);
    }

    public HttpConnection(int readTimeout, int connectTimeout, String charset, int method, URL url, HashMap params, HashMap formFields, ProgressListener progressListener, String authToken) throws IOException {
        this(readTimeout, connectTimeout, charset, method, url, params, formFields, progressListener, authToken, null);
    }

    /**
     * Writes one multipart part for the file: the boundary line, a Content-Disposition naming
     * field userfile with a fixed filename and the file's length, and a Content-Type falling back
     * to application/octet-stream. Then come a blank line, the raw bytes copied in 4096-byte
     * chunks and a CRLF. The closing boundary is left to the caller.
     */
    private void writeFilePart(OutputStream outputStream) throws IOException {
        int read;
        StringBuilder sb = new StringBuilder();
        sb.append("--");
        sb.append(this.boundary);
        writeString(outputStream, sb.toString());
        writeString(outputStream, "\r\n");
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Content-Disposition: form-data; name=\"");
        sb2.append("userfile");
        sb2.append("\"; filename=\"");
        sb2.append("profile_picture.jpg");
        sb2.append("\"");
        sb2.append("; size=\"");
        sb2.append(this.file.length());
        sb2.append("\"");
        writeString(outputStream, sb2.toString());
        writeString(outputStream, "\r\n");
        String guessContentTypeFromStream = URLConnection.guessContentTypeFromStream(this.fileStream);
        if (guessContentTypeFromStream == null) {
            guessContentTypeFromStream = "application/octet-stream";
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append("Content-Type: ");
        sb3.append(guessContentTypeFromStream);
        writeString(outputStream, sb3.toString());
        writeString(outputStream, "\r\n");
        writeString(outputStream, "Content-Transfer-Encoding: binary");
        writeString(outputStream, "\r\n");
        writeString(outputStream, "\r\n");
        byte[] buffer = new byte[4096];
        while (true) {
            read = this.fileStream.read(buffer);
            if (read == -1) {
                break;
            }
            outputStream.write(buffer, 0, read);
        }
        writeString(outputStream, "\r\n");
    }

    /**
     * Writes the body in one of three shapes: text fields plus file as multipart, URL-encoded
     * bytes, or a file-only multipart. It then reads the status. A redirect reopens the connection
     * to the Location header and recurses, a success returns the response stream, and anything
     * else throws a server exception.
     */
    private InputStream sendRequest() throws JalmevelException, IOException {
        // With both form fields and a file, each field becomes its own text/plain part ahead of
        // the file part.
        if (!CollectionUtils.isEmpty((Map) this.formFields)) {
            if (this.fileStream != null) {
                OutputStream outputStream = this.connection.getOutputStream();
                for (String name : formFields.keySet()) {
                    String value = formFields.get(name);
                    writeString(outputStream, "--" + this.boundary);
                    writeString(outputStream, "\r\n");
                    writeString(outputStream, StringConcat.concat("Content-Disposition: form-data; name=\"", name, "\""));
                    writeString(outputStream, "\r\n");
                    writeString(outputStream, "Content-Type: text/plain; charset=UTF-8");
                    writeString(outputStream, "\r\n");
                    writeString(outputStream, "\r\n");
                    writeString(outputStream, value);
                    writeString(outputStream, "\r\n");
                }
                writeFilePart(outputStream);
                writeString(outputStream, "\r\n");
                writeString(outputStream, HtmlFormatter.appendAll(new StringBuilder("--"), this.boundary, "--"));
                writeString(outputStream, "\r\n");
                outputStream.flush();
            } else {
                // These bytes were prepared in the constructor, and their length already went into
                // Content-Length.
                OutputStream outputStream = new DataOutputStream(this.connection.getOutputStream());
                outputStream.write(this.bodyBytes);
                outputStream.close();
            }
        } else if (!CollectionUtils.isEmpty(this.bodyText)) {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
            outputStreamWriter.write(this.bodyText);
            outputStreamWriter.close();
        } else if (this.fileStream != null) {
            OutputStream outputStream = this.connection.getOutputStream();
            writeFilePart(outputStream);
            writeString(outputStream, "\r\n");
            writeString(outputStream, HtmlFormatter.appendAll(new StringBuilder("--"), this.boundary, "--"));
            writeString(outputStream, "\r\n");
            outputStream.flush();
        }
        // Errors on close are ignored. Clearing the field means later calls, including the
        // recursive one after a redirect, see no file stream.
        FileInputStream fileInputStream = this.fileStream;
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (Exception ignored) {
            }
            this.fileStream = null;
        }
        int responseCode = connection.getResponseCode();
        // Only 301 and 302 are followed. The Location value becomes the new url, openConnection
        // appends the query parameters to it again, and the fifth redirect returns null instead of
        // recursing.
        if (redirectCodes.contains(responseCode)) {
            this.url = new URL(this.connection.getHeaderField("Location"));
            openConnection();
            this.redirectCount++;
            if (this.redirectCount >= 5) {
                return null;
            }
            return sendRequest();
        } else if (successCodes.contains(responseCode)) {
            return this.connection.getInputStream();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Server error: ");
            sb2.append(responseCode);
            sb2.append(", request url: ");
            sb2.append(this.url);
            Log.e("h", sb2.toString());
            // A 404 gets a fixed message instead of the server's error body.
            if (responseCode == 404) {
                throw new JalmevelException("{'code':0,'message':'(404) Url not found.'}", responseCode);
            }
            throw new JalmevelException(readResponseBody(this.connection.getErrorStream()), responseCode);
        }
    }

    /**
     * Builds the final URL by appending params as a query string, then opens and configures a
     * fresh HttpURLConnection. The query goes only into a local URL, so the url field stays
     * without it and a redirect adds parameters to the Location target instead. An encoding or URL
     * error is printed and the unmodified URL is used.
     */
    private void openConnection() throws IOException {
        String query;
        String charsetName = this.charset;
        Map map = this.params;
        URL url = this.url;
        if (!CollectionUtils.isEmpty(map)) {
            try {
                query = "";
                for (String key : (Set<String>) map.keySet()) {
                    String value = (String) map.get(key);
                    // Keys are appended as given; only values pass through URLEncoder, so {q=a b}
                    // yields q=a+b.
                    query = query + (CollectionUtils.isEmpty(query) ? "" : "&") + key + "=";
                    query = query + (CollectionUtils.isEmpty(value) ? "" : URLEncoder.encode(value, charsetName));
                }
                if (!CollectionUtils.isEmpty(query)) {
                    url = new URL(url.toExternalForm() + "?" + query);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        connection = (HttpURLConnection) url.openConnection();
        connection.setReadTimeout(this.readTimeout);
        connection.setConnectTimeout(this.connectTimeout);
        connection.setRequestMethod(HttpMethods.toMethodName(this.method));
        connection.setRequestProperty("Content-Type", this.contentType);
        // The JSON Accept header is sent only when no file is being uploaded.
        if (this.fileStream == null) {
            connection.setRequestProperty("Accept", "application/json");
        }
        connection.setRequestProperty("Connection", "keep-alive");
        connection.setDoInput(true);
        // Output is enabled only for a method code other than 1 that has form fields or a file. A
        // URL-encoded body gets Content-Length from bodyBytes, while a file upload turns caching
        // off and leaves the length unset.
        if (this.method != 1 && (!CollectionUtils.isEmpty((Map) this.formFields) || this.fileStream != null)) {
            if (this.fileStream == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(this.bodyBytes.length);
                connection.setRequestProperty("Content-Length", sb.toString());
            } else {
                connection.setUseCaches(false);
            }
            connection.setDoOutput(true);
        }
        if (this.headers != null) {
            for (String name : (Set<String>) headers.keySet()) {
                connection.setRequestProperty(name, (String) headers.get(name));
            }
        }
    }

    /**
     * Reads the stream line by line and rejoins the lines with \n, so CRLF endings become LF and
     * the text ends with a newline. The stream is closed through the reader after the last line.
     * Each line calls onProgress if the progress listener is still reachable.
     */
    private String readResponseBody(InputStream inputStream) throws IOException {
        int contentLength = connection.getContentLength();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        int bytesRead = 0;
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                sb.append(readLine);
                sb.append("\n");
                ProgressListener progressListener = (ProgressListener) this.progressRef.get();
                if (progressListener != null) {
                    bytesRead += readLine.getBytes(this.charset).length + 2;
                    int progress = bytesRead / contentLength;
                    progressListener.onProgress();
                }
            } else {
                bufferedReader.close();
                return sb.toString();
            }
        }
    }

    /**
     * Always encodes as UTF-8, whatever charset this instance was given. Write failures are
     * printed and swallowed, so the caller goes on with the next piece.
     */
    private static void writeString(OutputStream outputStream, String str) {
        try {
            outputStream.write(str.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks while sending and reading, so the tasks here call it from doInBackground; returns the
     * whole response body as one string.
     */
    public final String execute() throws JalmevelException, IOException {
        return readResponseBody(sendRequest());
    }

    /**
     * Reflects the live connection, so it shows the latest redirect target and the query string.
     */
    @Override
    public final URL getUrl() {
        return connection.getURL();
    }
}
