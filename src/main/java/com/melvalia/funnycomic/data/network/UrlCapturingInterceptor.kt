/*
 * Puts each request's encoded URL path in CurrentRequestPath.holder while the rest of the chain
 * runs.
 */
package com.melvalia.funnycomic.data.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 在整个 OkHttp 请求期间将当前真实发出的请求路径写入 [CurrentRequestPath.holder]。
 */
class UrlCapturingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        CurrentRequestPath.holder.set(chain.request().url.encodedPath)
        return try {
            chain.proceed(chain.request())
        } finally {
            // Cleared in finally, so a failed call leaves no stale path behind.
            CurrentRequestPath.holder.remove()
        }
    }
}
