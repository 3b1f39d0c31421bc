/*
 * Logs each outgoing request as a curl command line and then passes it on unchanged. The command
 * is built from the method, every header in order and the URL, with each header and the URL
 * wrapped in single quotes.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.util.AppLog
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 以 curl 命令形式输出请求日志。
 * 输出格式：curl -v -X METHOD -H 'Header: Value' 'URL'
 */
class CurlLoggingInterceptor(
    private val tag: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        AppLog.logLong(tag, "curl ${request.url}", toCurl(request))
        return chain.proceed(request)
    }

    private fun toCurl(request: Request): String {
        val sb = StringBuilder()
        sb.append("curl -v -X ").append(request.method)
        for (i in 0 until request.headers.size) {
            val name = request.headers.name(i)
            // A single quote becomes '\'', which closes the quote, adds a literal quote and
            // reopens it: it's becomes 'it'\''s'.
            val value = request.headers.value(i).replace("'", "'\\''")
            sb.append(" -H '").append(name).append(": ").append(value).append("'")
        }
        sb.append(" '").append(request.url).append("'")
        return sb.toString()
    }
}
