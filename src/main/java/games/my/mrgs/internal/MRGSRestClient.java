package games.my.mrgs.internal;

import common.RequestParam;

import games.my.mrgs.MRGSLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP client of the SDK over HttpURLConnection. POST sends {@link #params} as a form body.
 * <p>
 * The system property {@code mrgs.server.url} (e.g. {@code http://127.0.0.1:8080}) replaces the
 * scheme and host of every SDK URL, so runs and tests talk to a local server.
 */
public final class MRGSRestClient {
    public static final String SERVER_PROPERTY = "mrgs.server.url";

    public enum RequestMethod {
        GET,
        POST
    }

    public final String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final List<RequestParam<String, String>> params = new ArrayList<>();
    public int connectTimeout = 15000;
    public int readTimeout = 15000;

    public int responseCode;
    /** Same as responseCode. */
    public int statusCode;
    public String reasonPhrase;
    /** The body of the answer; responseBody holds the same text. */
    public String response;
    public String responseBody;
    public String errorMessage;
    /** Set when the last request ran out of time. */
    public boolean timedOut;

    public MRGSRestClient(String url) {
        this.url = localUrl(url);
    }

    /** The url with the scheme and host of the {@code mrgs.server.url} setting, when it is set. */
    public static String localUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String rest = path < 0 ? "/" : url.substring(path);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + rest;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Runs the request; errors are thrown. */
    public void execute(RequestMethod method) throws IOException {
        timedOut = false;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method.name());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (method == RequestMethod.POST) {
                byte[] body = formBody().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            responseCode = connection.getResponseCode();
            statusCode = responseCode;
            reasonPhrase = connection.getResponseMessage();
            InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response = in == null ? "" : read(in);
            responseBody = response;
        } catch (SocketTimeoutException e) {
            timedOut = true;
            throw e;
        } finally {
            connection.disconnect();
        }
    }

    /** Runs the request; an error is kept in errorMessage (and responseCode stays 0). */
    public void send(RequestMethod method) {
        try {
            execute(method);
        } catch (IOException e) {
            MRGSLog.error("MRGSRestClient " + url, e);
            responseCode = 0;
            statusCode = 0;
            errorMessage = e.toString();
        }
    }

    private String formBody() throws IOException {
        StringBuilder body = new StringBuilder();
        for (RequestParam<String, String> param : params) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.first, "UTF-8")).append('=')
                    .append(param.second == null ? "" : URLEncoder.encode(param.second, "UTF-8"));
        }
        return body.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
