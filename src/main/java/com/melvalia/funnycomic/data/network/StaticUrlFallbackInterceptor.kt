/*
 * Sends .json requests whose URL begins with a mapped origin prefix to the matching static prefix
 * instead, and retries the original request when the static copy answers 404.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.util.AppLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 当配置了 "原URL前缀 -> 静态URL前缀" 映射时，自动将匹配的请求路由到静态文件 URL
 * 静态 URL 返回 404 时自动降级回原始 URL
 *
 * @param urlMapping 映射 Map（原URL前缀 -> 静态URL前缀）
 */
class StaticUrlFallbackInterceptor(private val urlMapping: Map<String, String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val fullUrl = request.url.toString()

        // 尝试查找匹配的前缀
        var matchedPrefix: String? = null
        var matchedStaticPrefix: String? = null

        // Map iteration order decides which prefix wins when several match, so a shorter prefix
        // listed first hides longer ones.
        for ((originUrl, staticUrl) in urlMapping) {
            if (fullUrl.startsWith(originUrl)) {
                matchedPrefix = originUrl
                matchedStaticPrefix = staticUrl
                break
            }
        }

        if (matchedPrefix == null || matchedStaticPrefix == null) {
            return chain.proceed(request)
        }

        // 仅 URL 以 .json 结尾才走静态资源
        if (!request.url.encodedPath.endsWith(".json")) {
            return chain.proceed(request)
        }

        // Only the leading prefix is replaced, and literally: with prefix P mapped to S, P +
        // list.json becomes S + list.json.
        val staticFullUrl = fullUrl.replaceFirst(matchedPrefix, matchedStaticPrefix)

        AppLog.i("FallbackInterceptor", "Switch to static URL: $staticFullUrl")
        val staticRequest = request.newBuilder().url(staticFullUrl).build()
        val staticResponse = chain.proceed(staticRequest)

        // Only a 404 falls back, and other errors such as 500 are returned as they are. The static
        // response is closed first so its connection is released before the second proceed.
        if (staticResponse.code == 404) {
            AppLog.w("FallbackInterceptor", "Static URL 404, falling back: $staticFullUrl → $fullUrl")
            staticResponse.close()
            return chain.proceed(request)
        }
        return staticResponse
    }
}
