/*
 * Stand-in for the outside passport SDK (com.baidu.passbqt / com.baidu.oauth.sdkbqt), written from
 * the calls of the app's vendored com.baidu.oauth.sdkbqt.request files only; not the SDK itself.
 * Request parameters, name to value.
 */
package com.baidu.passbqt.http;

import java.util.HashMap;

public class HttpHashMap extends HashMap<String, String> {
}
