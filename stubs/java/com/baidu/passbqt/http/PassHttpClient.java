/*
 * Stand-in for the outside passport SDK (com.baidu.passbqt / com.baidu.oauth.sdkbqt), written from
 * the calls of the app's vendored com.baidu.oauth.sdkbqt.request files only; not the SDK itself.
 * Sends real requests with java.net.HttpURLConnection on a background executor and delivers the
 * result to the HttpResponseHandler on that handler's Looper.
 */
package com.baidu.passbqt.http;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PassHttpClient {
    private static final PassHttpClient INSTANCE = new PassHttpClient();

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "PassHttpClient");
        t.setDaemon(true);
        return t;
    });

    private PassHttpClient() {
    }

    public static PassHttpClient a() {
        return INSTANCE;
    }

    /** GET: parameters go into the query string. */
    public PassHttpClientRequest a(Context context, PassHttpParamDTO dto, HttpResponseHandler handler) {
        return send("GET", dto, handler);
    }

    /** POST: parameters go into a form-encoded body. */
    public PassHttpClientRequest b(Context context, PassHttpParamDTO dto, HttpResponseHandler handler) {
        return send("POST", dto, handler);
    }

    private PassHttpClientRequest send(final String method, final PassHttpParamDTO dto, final HttpResponseHandler handler) {
        final Handler target = new Handler(handler.looper);
        target.post(handler::a);
        executor.execute(() -> {
            int status = -1;
            String body = null;
            HashMap<String, String> headers = null;
            Throwable error = null;
            try {
                HttpURLConnection conn = open(method, dto);
                try {
                    status = conn.getResponseCode();
                    body = readBody(conn);
                    headers = new HashMap<>();
                    for (String name : conn.getHeaderFields().keySet()) {
                        if (name != null) {
                            headers.put(name, conn.getHeaderField(name));
                        }
                    }
                } finally {
                    conn.disconnect();
                }
                if (status < 200 || status > 299) {
                    error = new HttpErrorException(status, "HTTP " + status);
                }
            } catch (Throwable t) {
                error = t;
            }
            final int fStatus = status;
            final String fBody = body;
            final HashMap<String, String> fHeaders = headers;
            final Throwable fError = error;
            if (fError == null) {
                target.post(() -> handler.a(fStatus, fBody, fHeaders));
            } else {
                target.post(() -> handler.a(fError, fBody));
            }
            target.post(handler::b);
        });
        return new PassHttpClientRequest();
    }

    private static HttpURLConnection open(String method, PassHttpParamDTO dto) throws IOException {
        String params = encode(dto.d);
        String url = dto.a;
        if ("GET".equals(method) && !params.isEmpty()) {
            url += (url.indexOf('?') >= 0 ? "&" : "?") + params;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        if (dto.e > 0) {
            conn.setConnectTimeout(dto.e);
            conn.setReadTimeout(dto.e);
        }
        if (dto.h != null) {
            for (Map.Entry<String, String> h : dto.h.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        List<HttpCookie> cookies = dto.b;
        if (cookies != null && !cookies.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (HttpCookie c : cookies) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(c.getName()).append('=').append(c.getValue());
            }
            conn.setRequestProperty("Cookie", sb.toString());
        }
        if ("POST".equals(method)) {
            byte[] form = params.getBytes(StandardCharsets.UTF_8);
            conn.setDoOutput(true);
            if (conn.getRequestProperty("Content-Type") == null) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
            conn.setFixedLengthStreamingMode(form.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form);
            }
        }
        return conn;
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String readBody(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getErrorStream();
        if (in == null) {
            try {
                in = conn.getInputStream();
            } catch (IOException e) {
                return null;
            }
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = stream.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
