package com.baidu.oauth.sdkbqt.request;

import java.util.HashMap;

/**
 * Result callback of HttpRequester. onSuccess and onFailure must be written by the caller;
 * onStart and onFinish do nothing unless overridden, and a request is not JSON unless
 * isJsonRequest is overridden.
 */
public abstract class RequestCallback {

    public void onStart() {
    }

    public void onFinish() {
    }

    /** A 2xx response: HTTP status, raw body, response headers. */
    public abstract void onSuccess(int statusCode, String rawData, HashMap<String, String> headers);

    /**
     * A failed request: -201 (request failed), -203 (no network or peer not verified), -206
     * (SDK not initialised, no context); throwable may be null.
     */
    public abstract void onFailure(Throwable throwable, int errorCode, String rawData);

    public boolean isJsonRequest() {
        return false;
    }
}
