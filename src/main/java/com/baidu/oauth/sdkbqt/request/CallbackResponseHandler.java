/*
 * Adapts the HTTP library's response handler to a RequestCallback with no retry: b() forwards to
 * onFinish, the three-argument a(...) forwards to onSuccess, and a(Throwable, String) forwards to
 * the owner's notifyFailure.
 */
package com.baidu.oauth.sdkbqt.request;

import android.os.Looper;

import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;

class CallbackResponseHandler extends HttpResponseHandler
{
    final HttpRequester owner;

    final RequestCallback callback;

    CallbackResponseHandler(final HttpRequester httpRequester, final Looper looper, final boolean isJsonRequest, final RequestCallback callback)
    {
        super(looper, isJsonRequest);
        this.owner = httpRequester;
        this.callback = callback;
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
    protected void a(final int statusCode, final String rawData, final HashMap<String,String>  headers)
    {
        // A throwable from onSuccess is routed to the failure override with the same raw body, so
        // onFailure can follow an onSuccess that only partly ran.
        try
        {
            this.callback.onSuccess(statusCode, rawData, headers);
        }
        catch (final Throwable t)
        {
            this.a(t, rawData);
        }
    }

    @Override
    protected void a(final Throwable throwable, final String rawData)
    {
        this.owner.notifyFailure(this.callback, throwable, rawData);
    }
}
