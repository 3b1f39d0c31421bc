/*
 * Response handler for requests from executePost. On its first failure it re-sends the same POST
 * through executePost using the stored arguments; otherwise it reports through notifyFailure.
 * Unlike the GET handler, it has no case that turns retry off before the first re-send.
 */
package com.baidu.oauth.sdkbqt.request;

import android.os.Looper;

import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;
import java.util.List;

class PostRetryHandler extends HttpResponseHandler
{
    final HttpRequester owner;

    final RequestCallback callback;

    final String url;

    final HttpMethod method;

    final List cookies;

    final String extraParam;

    final int timeout;

    final HashMap headers;

    PostRetryHandler(final HttpRequester httpRequester, final Looper looper, final boolean isJsonRequest, final RequestCallback callback,
            String url, HttpMethod method, HashMap headers, final List cookies, String extraParam, int timeout)
    {
        super(looper, isJsonRequest);
        this.owner = httpRequester;
        this.callback = callback;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.cookies = cookies;
        this.extraParam = extraParam;
        this.timeout = timeout;
    }

    @Override
    protected void a()
    {
    }

    @Override
    protected void b()
    {
        this.callback.onFinish();
    }

    @Override
    protected void a(final int statusCode, final String rawData, HashMap<String,String> headers)
    {
        this.callback.onSuccess(statusCode, rawData, headers);
    }

    @Override
    protected void a(final Throwable throwable, final String rawData)
    {
        // retryEnabled lives on the HttpRequester, so a retry spent by a GET handler on the same
        // instance also stops this handler from re-sending, and the reverse.
        if (this.owner.retryEnabled)
        {
            this.owner.retryEnabled = false;
            // This calls onStart again on the same callback before the new request is sent.
            this.owner.executePost(this.url, this.method, this.headers, this.cookies, this.extraParam, this.timeout, this.callback);
        }
        else
        {
            this.owner.notifyFailure(this.callback, throwable, rawData);
        }
    }
}
