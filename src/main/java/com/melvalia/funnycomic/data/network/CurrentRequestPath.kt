package com.melvalia.funnycomic.data.network

/**
 * 通过 ThreadLocal 在请求线程中传递当前 path，供响应解密时日志使用。
 */
object CurrentRequestPath {
    /**
     * Each thread sees only its own value; an unset read returns null.
     */
    val holder = ThreadLocal<String>()
}
