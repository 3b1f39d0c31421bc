package com.baidu.oauth.sdkbqt.request;

import com.baidu.passbqt.http.HttpHashMap;

/**
 * Request parameters for HttpRequester (name to value, added with put): the query string of a
 * GET, the form body of a POST.
 */
public class HttpMethod extends HttpHashMap {
}
