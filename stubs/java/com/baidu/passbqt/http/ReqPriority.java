/*
 * Stand-in for the outside passport SDK (com.baidu.passbqt / com.baidu.oauth.sdkbqt), written from
 * the calls of the app's vendored com.baidu.oauth.sdkbqt.request files only; not the SDK itself.
 * No caller names a priority, so it has no constants here; the stand-in client ignores it.
 */
package com.baidu.passbqt.http;

public enum ReqPriority {
}
