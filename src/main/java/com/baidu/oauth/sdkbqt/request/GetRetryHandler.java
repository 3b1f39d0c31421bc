/*
 * Response handler for requests from executeGet that re-sends a failed request once, using the
 * owner's shared retryEnabled flag. It keeps every argument of the original call so that the retry
 * rebuilds the same request. Success and finish go straight to the callback. When retry is off or
 * already used, failures go to notifyFailure.
 */
package com.baidu.oauth.sdkbqt.request;

import android.os.Looper;

import com.baidu.passbqt.http.HttpErrorException;
import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;
import java.util.List;

class GetRetryHandler extends HttpResponseHandler
{
    final HttpRequester owner;

    final RequestCallback callback;

    final String url;

    final HttpMethod method;

    final List cookies;

    final String extraParam;

    final int timeout;

    final HashMap headers;

    GetRetryHandler(final HttpRequester httpRequester, final Looper looper, final boolean isJsonRequest, final RequestCallback callback, String url, HttpMethod method, HashMap headers, final List cookies, String extraParam, int timeout)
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
    protected void a(final int statusCode, final String rawData, final HashMap<String,String>  headers)
    {
        this.callback.onSuccess(statusCode, rawData, headers);
    }

    @Override
    protected void a(final Throwable throwable, final String rawData)
    {
        // An HttpErrorException whose a field is 304 turns retry off first, so that error is
        // reported at once instead of being re-sent.
        if (null != throwable && throwable instanceof HttpErrorException)
        {
            final HttpErrorException e = (HttpErrorException) throwable;
            if (304 == e.a)
            {
                this.owner.retryEnabled = false;
            }
        }

        if (this.owner.retryEnabled)
        {
            // Clearing the flag before calling executeGet sends a second failure into the else
            // branch; executeGet also calls onStart again on the same callback.
            this.owner.retryEnabled = false;
            this.owner.executeGet(this.url, this.method, this.headers, this.cookies, this.extraParam, this.timeout, this.callback);
        }
        else
        {
            this.owner.notifyFailure(this.callback, throwable, rawData);
        }
    }
}
