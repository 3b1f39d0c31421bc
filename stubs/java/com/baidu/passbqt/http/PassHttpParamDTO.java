/*
 * Stand-in for the outside passport SDK (com.baidu.passbqt / com.baidu.oauth.sdkbqt), written from
 * the calls of the app's vendored com.baidu.oauth.sdkbqt.request files only; not the SDK itself.
 */
package com.baidu.passbqt.http;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

public class PassHttpParamDTO {
    /** URL. */
    public String a;
    /** Cookies sent in the Cookie header; may be null. */
    public List<HttpCookie> b;
    /** Trace id / extra parameter; the stand-in client does not send it. */
    public String c;
    /** Parameters: query string for GET, form body for POST; may be null. */
    public HttpHashMap d;
    /** Connect and read timeout in ms; 0 leaves HttpURLConnection's default. */
    public int e;
    /** Priority; the stand-in client ignores it. */
    public ReqPriority g;
    /** Extra request headers; may be null. */
    public HashMap<String, String> h;
}
