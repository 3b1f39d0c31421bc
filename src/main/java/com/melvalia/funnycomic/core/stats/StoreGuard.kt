/*
 * Keeps an HMAC-SHA256 tag for each named long value in a private SharedPreferences file, and
 * later checks a value against that tag. protect writes the tag. verify recomputes the tag, writes
 * one if none is stored yet, and passes any mismatch to AppStats.onStoreError. The key is rebuilt
 * on every call from ANDROID_ID and the package name, so a tag written under one of these will not
 * verify under another.
 */
package com.melvalia.funnycomic.core.stats

import android.content.Context
import android.provider.Settings
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 本地存储篡改侦测：在 SharedPreferences 中为字段值旁挂 HMAC-SHA256
 * 校验码（密钥绑定 ANDROID_ID + 包名，非硬编码）。校验失败时返回 false
 * 并通过 AppStats 上报。
 */
internal object StoreGuard {

    private const val NS = "fc_cache_meta"
    private const val ALGO = "HmacSHA256"

    /** 记录字段值并打上 HMAC 标记 */
    fun protect(context: Context, field: String, value: Long) {
        val sp = context.getSharedPreferences(NS, Context.MODE_PRIVATE)
        val mac = sign(field, value, key(context))
        sp.edit().putString(field, mac).apply()
    }

    /** 校验字段；正常返回 true；缺失视为重建（返回 true 并补写标记）；HMAC 不匹配返回 false 并触发上报 */
    fun verify(context: Context, field: String, value: Long): Boolean {
        val sp = context.getSharedPreferences(NS, Context.MODE_PRIVATE)
        // A missing tag counts as a rebuilt store: the current value is trusted and signed, so the
        // first verify after the store is cleared returns true.
        val stored = sp.getString(field, null) ?: run {
            protect(context, field, value) // 无记录：补写标记
            return true
        }
        val expected = sign(field, value, key(context))
        return if (stored == expected) {
            true
        } else {
            // 不匹配：上报
            AppStats.onStoreError(field, expected, stored)
            false
        }
    }

    private fun sign(field: String, value: Long, k: String): String {
        // The field name is signed along with the value, so a tag copied onto another field does
        // not match; for example, field "a" with value 5 signs "a|5".
        val data = "$field|$value".toByteArray(Charsets.UTF_8)
        val mac = Mac.getInstance(ALGO)
        mac.init(SecretKeySpec(k.toByteArray(Charsets.UTF_8), ALGO))
        val out = mac.doFinal(data)
        return out.joinToString("") { "%02x".format(it) }
    }

    /** 密钥绑定设备+包名，非固定常量 */
    @Suppress("HardwareIds") // 此处用于本地密钥派生（HMAC 绑定设备），非硬件指纹
    private fun key(context: Context): String {
        val androidId = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID
        )
        val pkg = context.packageName
        // When ANDROID_ID is null, a fixed prefix takes its place, so the key then depends only on
        // the package name.
        return (androidId?.take(12) ?: "fc_x") + "_" + pkg.reversed().take(6) + "_c2"
    }
}
