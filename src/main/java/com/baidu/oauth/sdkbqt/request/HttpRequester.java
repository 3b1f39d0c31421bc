/*
 * Builds PassHttpParamDTO objects, sends them through PassHttpClient and reports progress to a
 * RequestCallback. GET-style calls end in executeGet, POST-style calls in executePost, and
 * prioritized calls in sendPrioritizedWithHeaders. Each path triggers onStart and runs checkReady,
 * and only if that passes hands the DTO to the client with a response handler. executeGet and
 * executePost attach retry handlers that share this instance's retryEnabled flag, while the
 * prioritized path uses CallbackResponseHandler, which does not re-send. Failures are reported as
 * codes -206, -203 or -201.
 */
package com.baidu.oauth.sdkbqt.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.oauth.sdkbqt.auth.BdOauthSdk;
import com.baidu.oauth.sdkbqt.core.NetworkUtils;
import com.baidu.passbqt.http.HttpHashMap;
import com.baidu.passbqt.http.PassHttpClient;
import com.baidu.passbqt.http.PassHttpClientRequest;
import com.baidu.passbqt.http.PassHttpParamDTO;
import com.baidu.passbqt.http.ReqPriority;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * HTTP请求封装工具
 */
public class HttpRequester {

    private PassHttpClient httpClient = null;
    /**
     * Read once at construction from the SDK's auth info; if it is null then, every request on
     * this instance fails in checkReady with -206, even if the SDK is set up later.
     */
    private Context context;

    /**
     * Shared by GetRetryHandler and PostRetryHandler: it starts true and is cleared by the first
     * handler that re-sends, so later failures on this instance are reported instead of retried
     * while it stays false.
     */
    boolean retryEnabled = true;

    public HttpRequester() {

        httpClient = PassHttpClient.a();
        context = BdOauthSdk.getAuthInfo().getContext();
    }

    /**
     * 发送HTTP GET请求
     *
     * @param url      请求的URL
     * @param callback 结果回调
     */
    public void sendGet(String url, RequestCallback callback) {
        sendWithCookies(url, null, null, null, callback);
    }

    /**
     * 发送HTTP GET请求
     *
     * @param url      请求的URL
     * @param method   请求参数
     * @param callback 结果回调
     */
    public void sendMethod(String url, HttpMethod method, RequestCallback callback) {
        sendWithCookies(url, method, null, null, callback);
    }

    /**
     * 发送HTTP GET请求(支持cookie)
     *
     * @param url      请求的URL
     * @param method   请求参数
     * @param cookies  附加的cookie
     * @param callback 结果回调
     */
    public void sendWithCookies(String url, HttpMethod method, final List<HttpCookie> cookies, String traceId,
                                final RequestCallback callback) {

        // Headers are null and timeout is 0; the trace id lands in the DTO's c field, which the
        // POST path fills from extraParam.
        executeGet(url, method, null, cookies, traceId, 0, callback);
    }

    /**
     * 根据优先级发送请求
     *
     * @param url      请求的URL
     * @param priority 请求优先级
     * @param method   请求参数
     * @param cookies  附加的cookie
     * @param callback 结果回调
     */
    public PassHttpClientRequest sendPrioritized(String url, ReqPriority priority, HttpHashMap method, final List<HttpCookie> cookies, String traceId,
                                                 int timeout, final RequestCallback callback) {

        return sendPrioritizedWithHeaders(url, priority, method, null, cookies, traceId, timeout, callback);
    }

    public PassHttpClientRequest sendPrioritizedWithHeaders(String url, ReqPriority priority, HttpHashMap method, HashMap<String, String> headers, final List<HttpCookie> cookies, String traceId,
                                                            int timeout, final RequestCallback callback) {

        // onStart is posted to the main looper instead of called directly; if checkReady fails,
        // its onFailure and onFinish run synchronously on the caller's thread, so on the main
        // thread they come before this onStart.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });

        if (!checkReady(callback)) {
            // Returns null when checkReady fails, so the caller gets no request handle.
            return null;
        }

        final PassHttpParamDTO paramDto = buildPrioritizedDto(url, priority, method, headers, cookies, traceId, timeout);
        return httpClient.a(context, paramDto,
                new CallbackResponseHandler(this, Looper.getMainLooper(), callback.isJsonRequest(), callback));
    }

    /**
     * 建立优先级请求参数
     */
    private PassHttpParamDTO buildPrioritizedDto(String url, ReqPriority priority, HttpHashMap method, HashMap<String, String> headers, List<HttpCookie> cookies, String traceId, int timeout) {
        PassHttpParamDTO paramDto = buildParamDto(url, method, headers, cookies, traceId, timeout);
        // Same as buildParamDto's output, with the priority added in g.
        paramDto.g = priority;
        return paramDto;
    }

    /**
     * 建立请求参数
     */
    private PassHttpParamDTO buildParamDto(String url, HttpHashMap method, HashMap<String, String> headers, List<HttpCookie> cookies, String traceId, int timeout) {

        // buildParamDto and buildMethodDto fill fields a, d, h, b, c and e the same way; they
        // differ only in taking an HttpHashMap or an HttpMethod.
        final PassHttpParamDTO paramDto = new PassHttpParamDTO();
        paramDto.a = url;
        paramDto.d = method;
        paramDto.h = headers;
        paramDto.b = cookies;
        paramDto.c = traceId;
        paramDto.e = timeout;

        return paramDto;
    }

    public void executeGet(final String url, final HttpMethod method, HashMap<String, String> headers, final List<HttpCookie> cookies, String traceId, int timeout, final RequestCallback callback) {

        // Each retry calls this method again with the handler's stored arguments, so a fresh DTO
        // is built and onStart fires a second time.
        final PassHttpParamDTO paramDto = buildMethodDto(url, method, headers, cookies, traceId, timeout);

        // Called directly on the caller's thread, unlike the posted onStart of the prioritized
        // path.
        callback.onStart();

        if (!checkReady(callback)) {
            return;
        }

        httpClient.a(context, paramDto, new GetRetryHandler(this, Looper.getMainLooper(), callback.isJsonRequest(), callback, url, method, headers, cookies, traceId, timeout));
    }

    /**
     * 发送HTTP POST请求
     *
     * @param url      请求的URL
     * @param method   请求参数
     * @param callback 结果回调
     */
    public void postRequest(String url, HttpMethod method, RequestCallback callback) {
        postWithCookies(url, method, null, null, callback);
    }

    /**
     * 发送HTTP POST请求(支持cookie)
     *
     * @param url      请求的URL
     * @param method   请求参数
     * @param cookies  附加的cookie
     * @param callback 结果回调
     */
    public void postWithCookies(String url, HttpMethod method, final List<HttpCookie> cookies, String extraParam,
                                final RequestCallback callback) {

        executePost(url, method, null, cookies, extraParam, 0, callback);
    }

    public void executePost(final String url, final HttpMethod method, HashMap<String, String> headers, final List<HttpCookie> cookies, String extraParam, int timeout,
                            final RequestCallback callback) {

        final PassHttpParamDTO paramDto = buildMethodDto(url, method, headers, cookies, extraParam, timeout);

        callback.onStart();

        if (!checkReady(callback)) {
            return;
        }

        // The POST path calls the client's b(...), where executeGet calls a(...).
        httpClient.b(context, paramDto, new PostRetryHandler(this, Looper.getMainLooper(), callback.isJsonRequest(), callback, url, method, headers, cookies, extraParam, timeout));
    }

    /**
     * 指定错误回调
     *
     * @param callback
     * @param e
     * @param rawMsg   错误原始信息
     */
    void notifyFailure(RequestCallback callback, Throwable e, String rawMsg) {
        // Matches by simple class name, not instanceof: an SSLPeerUnverifiedException gives -203,
        // while a null e or any other throwable gives -201, and so does a subclass with a
        // different simple name.
        callback.onFailure(e, e != null && SSLPeerUnverifiedException.class.getSimpleName().equals(e.getClass().getSimpleName()) ? -203 : -201, rawMsg);
    }

    private boolean checkReady(final RequestCallback callback) {
        // Each failing check reports onFailure with a null throwable and then onFinish, so a false
        // result means the callback has already been closed.
        if (null == context) {
            callback.onFailure(null, -206, "SDK未初始化");
            callback.onFinish();
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            // -203 is also the code notifyFailure gives an SSL peer-verification error.
            callback.onFailure(null, -203, "网络异常");
            callback.onFinish();
            return false;
        }
        return true;
    }

    private PassHttpParamDTO buildMethodDto(String url, HttpMethod method, HashMap<String, String> headers, final List<HttpCookie> cookies, String extraParam, int timeout) {
        final PassHttpParamDTO paramDto = new PassHttpParamDTO();
        paramDto.a = url;
        paramDto.d = method;
        paramDto.h = headers;
        paramDto.b = cookies;
        paramDto.c = extraParam;
        paramDto.e = timeout;
        return paramDto;
    }

}
