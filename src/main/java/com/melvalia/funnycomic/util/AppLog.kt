package com.melvalia.funnycomic.util

import android.util.Log

/**
 * Thin wrapper over android.util.Log so every module logs through one place.
 */
object AppLog {
    // Logcat cuts a single entry at about 4 KB; longer bodies are split into chunks of this size.
    private const val CHUNK_SIZE = 3000

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun e(tag: String, msg: String, t: Throwable? = null) {
        if (t != null) Log.e(tag, msg, t) else Log.e(tag, msg)
    }

    /**
     * Logs a long body in chunks, each line starting with the prefix and the chunk number.
     */
    fun logLong(tag: String, prefix: String, body: String) {
        if (body.length <= CHUNK_SIZE) {
            Log.d(tag, "$prefix $body")
            return
        }
        val total = (body.length + CHUNK_SIZE - 1) / CHUNK_SIZE
        for (i in 0 until total) {
            val end = minOf(body.length, (i + 1) * CHUNK_SIZE)
            Log.d(tag, "$prefix (${i + 1}/$total) ${body.substring(i * CHUNK_SIZE, end)}")
        }
    }
}
