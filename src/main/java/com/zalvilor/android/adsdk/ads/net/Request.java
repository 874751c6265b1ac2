/*
 * Runs one blocking HTTP exchange over HttpURLConnection and turns each kind of failure into a
 * NetError subclass. perform writes non-empty params as a UTF-8 form body, which makes the request
 * a POST, and otherwise sends a GET. read drains the success or error stream into bytes. A status
 * of 400 or more becomes ServerError with the error body, a timeout becomes TimeoutError, and any
 * other I/O failure becomes NoConnectionError. The two listener interfaces give callers a shape
 * for passing on the body or the error.
 */
package com.zalvilor.android.adsdk.ads.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** One HTTP exchange: the params go as a POST form, or a GET when there are none. */
public class Request {
    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(NetError error);
    }

    /**
     * The limit applies separately to connecting and to each read, so one call can take longer
     * than ten seconds in total.
     */
    private static final int TIMEOUT_MS = 10000;

    /** Runs on the calling thread; answers the body or throws the kind of failure. */
    public static String perform(String url, Map<String, String> params) throws NetError {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (params != null && !params.isEmpty()) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Keys and values are URL-encoded and a null value is sent as an empty string,
                    // so {a="x y", b=null} becomes a=x+y&b=.
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                // ServerError is not an IOException, so it passes the catches below and reaches
                // the caller unchanged.
                throw new ServerError(new NetworkResponse(code, read(conn.getErrorStream())));
            }
            return new String(read(conn.getInputStream()), "UTF-8");
        } catch (SocketTimeoutException e) {
            throw new TimeoutError(e);
        } catch (IOException e) {
            throw new NoConnectionError(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getErrorStream can return null, and the result is then an empty array.
        if (in != null) {
            try (InputStream is = in) {
                byte[] buf = new byte[4096];
                for (int n; (n = is.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
