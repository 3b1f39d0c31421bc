package com.melvalia.funnycomic.util

import android.content.Context
import java.util.UUID

/**
 * Device identifiers sent in the common headers and stats. Both are random UUIDs created on the
 * first start and kept in SharedPreferences, so they stay the same for the life of the install.
 */
object DeviceIdUtils {
    private const val PREFS_NAME = "device_id"
    private const val KEY_DEVICE_ID = "device_id"
    private const val KEY_DEVICE_UUID = "device_uuid"

    @Volatile
    private var deviceId: String? = null

    @Volatile
    private var deviceUuid: String? = null

    fun init(context: Context) {
        getDeviceId(context)
        getDeviceUuid(context)
    }

    /** 32 hex characters, no dashes. */
    fun getDeviceId(context: Context): String {
        deviceId?.let { return it }
        return synchronized(this) {
            deviceId ?: readOrCreate(context, KEY_DEVICE_ID) {
                UUID.randomUUID().toString().replace("-", "")
            }.also { deviceId = it }
        }
    }

    /** A UUID in its usual dashed form. */
    fun getDeviceUuid(context: Context): String {
        deviceUuid?.let { return it }
        return synchronized(this) {
            deviceUuid ?: readOrCreate(context, KEY_DEVICE_UUID) {
                UUID.randomUUID().toString()
            }.also { deviceUuid = it }
        }
    }

    private fun readOrCreate(context: Context, key: String, create: () -> String): String {
        val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val saved = prefs.getString(key, null)
        if (!saved.isNullOrEmpty()) return saved
        val value = create()
        prefs.edit().putString(key, value).apply()
        return value
    }
}
