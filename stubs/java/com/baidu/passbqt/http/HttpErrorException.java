/*
 * Stand-in for the outside passport SDK (com.baidu.passbqt / com.baidu.oauth.sdkbqt), written from
 * the calls of the app's vendored com.baidu.oauth.sdkbqt.request files only; not the SDK itself.
 * A response outside 2xx; field a is the HTTP status (304 included).
 */
package com.baidu.passbqt.http;

public class HttpErrorException extends Exception {
    public int a;

    public HttpErrorException(int status, String message) {
        super(message);
        this.a = status;
    }
}
