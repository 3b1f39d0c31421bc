/*
 * Stand-in for the outside passport SDK (com.baidu.passbqt / com.baidu.oauth.sdkbqt), written from
 * the calls of the app's vendored com.baidu.oauth.sdkbqt.request files only; not the SDK itself.
 * Opaque handle returned for a sent request.
 */
package com.baidu.passbqt.http;

public final class PassHttpClientRequest {
    PassHttpClientRequest() {
    }
}
