/*
 * Fetches the update config through CloudControl and answers update questions by comparing it with
 * the installed package. fetchUpdateInfo stores its first non-null UpdateInfo in cachedInfo, which
 * later fetches and getCachedEmail reuse. The check methods take that UpdateInfo plus a Context
 * used to reach PackageManager.
 */
package com.melvalia.funnycomic.core.update

import android.content.Context
import android.os.Build

import com.melvalia.funnycomic.data.model.UpdateInfo
import com.melvalia.funnycomic.data.network.CloudControl
import com.melvalia.funnycomic.data.network.NetworkClient

/**
 * 应用内更新管理器 —— 从 CloudControl 拉取 updateConfig.json，
 * 提供版本比较和更新判断能力。
 *
 * 用法：
 * ```
 * val info = AppUpdateManager.fetchUpdateInfo()
 * if (info != null && AppUpdateManager.needUpdate(context, info)) { ... }
 * ```
 */
object AppUpdateManager {

    /**
     * Only ever set to a non-null value, so after a failed fetch the next call makes a new
     * request.
     */
    private var cachedInfo: UpdateInfo? = null

    /** 获取缓存的更新邮箱，无缓存时返回空串 */
    fun getCachedEmail(): String = cachedInfo?.email ?: ""

    /**
     * 从 CloudControl 拉取 updateConfig.json
     * @return UpdateInfo，拉取失败返回 null
     */
    suspend fun fetchUpdateInfo(): UpdateInfo? {
        cachedInfo?.let { return it }

        // A config whose data is null is reported to CloudControl as empty.
        val config = CloudControl.fetch(
            fileName = "updateConfig.json",
            isEmpty = { it.data == null },
            request = { cacheKey ->
                NetworkClient.cloudControlApi.getUpdateConfig(cacheKey)
            }
        )

        val updateInfo = config?.data
        if (updateInfo != null) {
            cachedInfo = updateInfo
        }

        return updateInfo
    }

    /** 获取当前 APP 的 versionCode */
    fun currentVersionCode(context: Context): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName, 0
            )
            // longVersionCode needs API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            // With 0 on failure, needUpdate returns true for any positive latestVersionCode.
            0L
        }
    }

    /** 获取当前 APP 的 versionName */
    fun currentVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** 判断是否需要更新 */
    fun needUpdate(context: Context, info: UpdateInfo): Boolean {
        // Example: installed 120 against remote 125 gives true, while a remote code of 120 or less
        // gives false.
        return currentVersionCode(context) < info.latestVersionCode
    }

    /** 是否强制更新 */
    fun isForce(info: UpdateInfo): Boolean {
        return info.updateType == 1
    }

    /** 当前版本名与远端最新版本名不一致时需要下载 */
    fun shouldDownload(context: Context, info: UpdateInfo): Boolean {
        // This is an exact string match, so "1.2" against "1.2.0" counts as different.
        return currentVersionName(context) != info.latestVersionName
    }
}
