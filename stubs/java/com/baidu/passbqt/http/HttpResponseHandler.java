/*
 * Stand-in for the outside passport SDK (com.baidu.passbqt / com.baidu.oauth.sdkbqt), written from
 * the calls of the app's vendored com.baidu.oauth.sdkbqt.request files only; not the SDK itself.
 * PassHttpClient calls, on the Looper given here: a() at start, then a(status, body, headers) on
 * a 2xx response or a(throwable, body) otherwise, then b() at finish.
 */
package com.baidu.passbqt.http;

import android.os.Looper;

import java.util.HashMap;

public abstract class HttpResponseHandler {
    final Looper looper;
    /** Kept as given; the stand-in client does not act on it. */
    final boolean isJson;

    public HttpResponseHandler(Looper looper, boolean isJson) {
        this.looper = looper;
        this.isJson = isJson;
    }

    /** Start. */
    protected abstract void a();

    /** Finish. */
    protected abstract void b();

    /** Success: HTTP status, body, response headers (one value per name). */
    protected abstract void a(int statusCode, String body, HashMap<String, String> headers);

    /** Failure: an IOException, or HttpErrorException for a non-2xx status; body if any. */
    protected abstract void a(Throwable throwable, String body);
}
