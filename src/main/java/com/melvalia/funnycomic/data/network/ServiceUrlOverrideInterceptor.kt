/*
 * Rewrites the scheme, host and port of outgoing requests from a base-URL map that is read again
 * on each call, and keeps the path and query. Requests with no matching entry, a target that can't
 * be parsed, or the same origin pass through unchanged.
 */
package com.melvalia.funnycomic.data.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 对后端业务请求动态替换 host。
 * key：原 scheme://host:port
 * value：目标 base url
 */
class ServiceUrlOverrideInterceptor(
    private val overridesProvider: () -> Map<String, String>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val overrides = overridesProvider()
        if (overrides.isEmpty()) return chain.proceed(request)

        val currentUrl: HttpUrl = request.url
        val rawBaseUrl = "${currentUrl.scheme}://${currentUrl.host}:${currentUrl.port}"
        val targetUrlText = overrides[rawBaseUrl] ?: return chain.proceed(request)
        val targetUrl = targetUrlText.toHttpUrlOrNull() ?: return chain.proceed(request)

        if (targetUrl.host == currentUrl.host &&
            targetUrl.port == currentUrl.port &&
            targetUrl.scheme == currentUrl.scheme
        ) {
            return chain.proceed(request)
        }

        val rebuiltUrl = currentUrl.newBuilder()
            .scheme(targetUrl.scheme)
            .host(targetUrl.host)
            .port(targetUrl.port)
            .build()

        val requestNew = request.newBuilder()
            .url(rebuiltUrl)
            .build()
        return chain.proceed(requestNew)
    }
}
