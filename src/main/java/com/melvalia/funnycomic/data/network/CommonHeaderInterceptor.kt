/*
 * OkHttp interceptor that stamps every outgoing request with app, device, network, user and token
 * headers, then reads the response's Date header to report server time to AppStats. Version and
 * device identifiers are looked up once per interceptor instance through lazy fields. User id,
 * token, timestamp, network type and IP are read again on each request, so they follow session and
 * connectivity changes. header() replaces any same-named header the request already had.
 */
package com.melvalia.funnycomic.data.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.melvalia.funnycomic.ad.AppConfig
import com.melvalia.funnycomic.core.stats.AppStats
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.token.TokenPrefs
import com.melvalia.funnycomic.util.DeviceIdUtils
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class CommonHeaderInterceptor(
    private val context: Context,
) : Interceptor {
    /**
     * Uses longVersionCode from API 28 and the deprecated int versionCode before that; any lookup
     * failure leaves an empty string, which is still sent as the header value.
     */
    private val appVersion: String by lazy {
        try {
            val pkgInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pkgInfo.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                pkgInfo.versionCode.toString()
            }
        } catch (e: Exception) {
            ""
        }
    }

    private val appVersionName: String by lazy {
        try {
            val pkgInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pkgInfo.versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private val deviceId: String by lazy {
        DeviceIdUtils.getDeviceId(context)
    }

    private val deviceUuid: String by lazy {
        DeviceIdUtils.getDeviceUuid(context)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val userId = UserSession.getUserId(context)
        val appId = AppConfig.appKey
        val appChannel = AppConfig.appChannel

        val newRequest =
            chain.request()
                .newBuilder()
                .header("AppId", appId)
                .header("AppVersion", appVersion)
                .header("AppVersionName", appVersionName)
                .header("Time", System.currentTimeMillis().toString())
                .header("UserId", userId)
                .header("AppChannel", appChannel)
                .header("DeviceBrand", Build.BRAND)
                .header("DeviceName", Build.MODEL)
                .header("DeviceUuid", deviceUuid)
                .header("DeviceId", deviceId)
                .header("DeviceMac", "02:00:00:00:00:00")
                .header("DeviceIMEI", "")
                .header("DeviceIMSI", "")
                .header("DeviceOS", "Android")
                .header("DeviceOSVersion", Build.VERSION.RELEASE)
                .header("NetworkType", getNetworkType())
                .header("NetworkIp", getLocalIp())
                .header("Token", TokenPrefs.token)
                .header("ExpireTime", TokenPrefs.expireTime.toString())
                .build()
        val response = chain.proceed(newRequest)
        // 用响应头 Date 同步服务器时间
        response.header("Date")?.let { dateStr ->
            try {
                // A new formatter is made per response because SimpleDateFormat is not thread-safe
                // and requests can run concurrently; Locale.ENGLISH keeps day and month names
                // parseable whatever the device language.
                val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH)
                // An unparseable Date yields null or throws, and either way the clock update is
                // skipped while the response is returned unchanged.
                val serverTime = format.parse(dateStr)?.time
                serverTime?.let { AppStats.onServerTime(it) }
            } catch (_: Throwable) {
                // ignore
            }
        }
        return response
    }

    private fun getNetworkType(): String {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network or no capabilities the result is "none"; otherwise the checks run
        // in order, so a network reporting both Wi-Fi and cellular counts as "wifi".
        val network = cm.activeNetwork ?: return "none"
        val caps = cm.getNetworkCapabilities(network) ?: return "none"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    // 第一个非回环的 IPv4 地址
    private fun getLocalIp(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            // getNetworkInterfaces can return null when no interfaces exist, so the loop guards
            // against it.
            while (interfaces != null && interfaces.hasMoreElements()) {
                val iface = interfaces.nextElement()
                val addresses = iface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val addr = addresses.nextElement()
                    // Textual IPv6 addresses contain ':', so only IPv4 passes; a null hostAddress
                    // compares as not false and is skipped.
                    if (!addr.isLoopbackAddress && addr.hostAddress?.contains(':') == false) {
                        return addr.hostAddress ?: ""
                    }
                }
            }
        } catch (_: Exception) {
            // ignore
        }
        // No match or any socket error yields an empty header value.
        return ""
    }

    companion object {
        private const val TAG = "CommonHeader"
    }
}
