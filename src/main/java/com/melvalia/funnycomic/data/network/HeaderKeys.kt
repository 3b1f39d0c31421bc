/*
 * Compile-time names of the HTTP request headers for auth token, user, app build and channel,
 * device identity and OS, network, request time and expiry. Keeping them here lets callers and
 * interceptors share one spelling of each name.
 */
package com.melvalia.funnycomic.data.network

/**
 * 请求头键名。
 */
object HeaderKeys {
    const val TOKEN = "Token"
    const val USER_ID = "UserId"
    const val AUTHORIZATION = "Authorization"
    const val APP_ID = "AppId"
    const val APP_VERSION = "AppVersion"
    const val APP_CHANNEL = "AppChannel"
    const val APP_VERSION_NAME = "AppVersionName"
    const val TIME = "Time"
    const val DEVICE_UUID = "DeviceUuid"
    const val DEVICE_NAME = "DeviceName"
    const val DEVICE_BRAND = "DeviceBrand"
    const val DEVICE_ID = "DeviceId"
    const val DEVICE_MAC = "DeviceMac"
    const val DEVICE_IMEI = "DeviceIMEI"
    const val DEVICE_IMSI = "DeviceIMSI"
    const val DEVICE_OS = "DeviceOS"
    const val DEVICE_OS_VERSION = "DeviceOSVersion"
    const val NETWORK_IP = "NetworkIp"
    const val NETWORK_TYPE = "NetworkType"
    const val EXPIRE_TIME = "ExpireTime"
}
