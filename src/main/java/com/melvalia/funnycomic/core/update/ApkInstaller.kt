/*
 * Downloads an update APK with the system DownloadManager and hands the finished file to the
 * system installer. enqueue starts the download and registers a receiver for that id; the receiver
 * unregisters itself, checks queryProgress and calls install only on success. completeReceivers
 * maps each id to its receiver, so cancelAutoInstall and remove can drop it before it fires.
 * ensureCanInstall reports whether installing is allowed on Android O and later, and
 * cleanupDownloadedApks deletes the update_*.apk files that enqueue writes.
 */
package com.melvalia.funnycomic.core.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.melvalia.funnycomic.util.AppLog
import java.util.LinkedHashMap

/**
 * APK 安装与下载管理器：DownloadManager 下载 + 系统安装界面安装。
 *
 * runCatching 错误处理；下载完成由广播拉起安装；
 * 带进度查询供 UI 渲染。
 */
object ApkInstaller {

    private const val TAG = "ApkInstaller"
    private const val MIME_APK = "application/vnd.android.package-archive"

    /** 每个下载 id 独立的完成监听 */
    private val completeReceivers = LinkedHashMap<Long, BroadcastReceiver>()

    /**
     * 检查并引导授予"允许安装未知来源"权限。
     *
     * @return true 已有权限、可直接安装；false 已跳转系统设置
     */
    fun ensureCanInstall(context: Context): Boolean {
        // Before O there is no per-app unknown-sources permission to request, so this method
        // treats installing as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val allowed = context.packageManager.canRequestPackageInstalls()
        if (allowed) return true
        // False is returned even when the settings screen opens, so the caller has to retry the
        // update after the user grants access.
        toast(context, "请先允许安装未知来源应用，再重试更新")
        runCatching {
            val intent = Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:${context.packageName}")
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }.onFailure { AppLog.e(TAG, "跳转未知来源设置失败", it) }
        return false
    }

    /**
     * 用 DownloadManager 入队下载。
     *
     * @param url 下载地址
     * @param versionName 版本号（用于文件命名）
     * @return 下载任务 id，失败返回 -1
     */
    fun enqueue(context: Context, url: String, versionName: String): Long {
        if (url.isBlank()) {
            toast(context, "下载地址为空")
            return -1L
        }
        val dm = downloadManager(context) ?: run {
            toast(context, "下载服务不可用")
            return -1L
        }
        // Characters other than letters, digits, dot, underscore and hyphen become underscores, so
        // "1.2 beta/3" becomes "1.2_beta_3" and the file name stays one path segment. A blank name
        // becomes "latest".
        val safeVer = versionName.ifBlank { "latest" }
            .replace(Regex("[^0-9A-Za-z._-]"), "_")
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle("下载更新")
            setMimeType(MIME_APK)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The update_ prefix and .apk suffix used here are what cleanupDownloadedApks matches
            // when it deletes old packages.
            setDestinationInExternalFilesDir(
                context,
                Environment.DIRECTORY_DOWNLOADS,
                "update_$safeVer.apk"
            )
        }
        // A thrown enqueue maps to -1, the same value returned for a blank URL or a missing
        // service, so callers test one sentinel.
        val id = runCatching { dm.enqueue(request) }
            .onFailure {
                AppLog.e(TAG, "enqueue 下载失败", it)
                toast(context, "下载启动失败")
            }
            .getOrDefault(-1L)
        if (id != -1L) {
            // 下载完成后自动拉起安装
            val appCtx = context.applicationContext
            registerInstallOnComplete(appCtx, id)
        }
        return id
    }

    /** 监听指定下载完成后再派发安装 */
    private fun registerInstallOnComplete(appCtx: Context, id: Long) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent?) {
                // ACTION_DOWNLOAD_COMPLETE is sent for every download, so broadcasts for other ids
                // are ignored and this receiver stays registered.
                val done = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
                if (done != id) return
                // Unregistering first makes the receiver act once. Completion is also broadcast
                // for failed downloads, which is why the status is checked before install.
                unregister(appCtx, id)
                if (queryProgress(appCtx, id).isSuccessful) install(appCtx, id)
            }
        }
        completeReceivers[id] = receiver
        ContextCompat.registerReceiver(
            appCtx, receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED,
        )
    }

    /** 注销指定下载的完成监听 */
    private fun unregister(appCtx: Context, id: Long) {
        // For an id that is already gone, remove returns null and nothing happens. Errors from
        // unregisterReceiver are discarded.
        completeReceivers.remove(id)?.let { runCatching { appCtx.unregisterReceiver(it) } }
    }

    /**
     * 查询下载进度。
     *
     * @return 当前状态快照；查询失败时为 STATUS_FAILED 快照
     */
    fun queryProgress(context: Context, id: Long): Progress {
        // A missing service, a null cursor and an unknown id all produce the same STATUS_FAILED
        // snapshot with zero bytes, just like a real failure.
        val dm = downloadManager(context) ?: return Progress(DownloadManager.STATUS_FAILED, 0, 0)
        val cursor = dm.query(DownloadManager.Query().setFilterById(id)) ?: return Progress(
            DownloadManager.STATUS_FAILED, 0, 0
        )
        cursor.use {
            if (!it.moveToFirst()) return Progress(DownloadManager.STATUS_FAILED, 0, 0)
            val status = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            val downloaded = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val total = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            return Progress(status, downloaded, total)
        }
    }

    /** 通过系统安装界面安装已下载的 APK */
    fun install(context: Context, id: Long) {
        val dm = downloadManager(context) ?: return
        // Null when the download did not finish successfully or the id is unknown.
        val uri = dm.getUriForDownloadedFile(id) ?: run {
            toast(context, "安装包获取失败")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, MIME_APK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The read grant lets the installer open the content Uri that DownloadManager returns.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        runCatching { context.startActivity(intent) }
            .onFailure {
                AppLog.e(TAG, "启动安装失败", it)
                toast(context, "启动安装失败")
            }
    }

    /** 取消指定 id 的自动安装监听 */
    fun cancelAutoInstall(context: Context, id: Long) {
        unregister(context.applicationContext, id)
    }

    /** 从系统下载队列移除指定下载 */
    fun remove(context: Context, id: Long) {
        // Negative ids, such as the -1 failure value from enqueue, are ignored.
        if (id < 0) return
        unregister(context.applicationContext, id)
        runCatching { downloadManager(context)?.remove(id) }
            .onFailure { AppLog.e(TAG, "移除下载任务失败", it) }
    }

    /** 清理已下载的更新安装包 */
    fun cleanupDownloadedApks(context: Context) {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return
        runCatching {
            dir.listFiles()
                ?.filter { it.isFile && it.name.startsWith("update_") && it.name.endsWith(".apk", true) }
                ?.forEach { it.delete() }
        }.onFailure { AppLog.e(TAG, "清理更新安装包失败", it) }
    }

    private fun downloadManager(context: Context): DownloadManager? =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager

    private fun toast(context: Context, msg: String) {
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    /** 下载进度快照 */
    data class Progress(
        val status: Int,
        val downloaded: Long,
        val total: Long,
    ) {
        val percent: Int
            get() = if (total > 0L) (downloaded * 100 / total).toInt().coerceIn(0, 100) else -1
        val isSuccessful: Boolean get() = status == DownloadManager.STATUS_SUCCESSFUL
        val isFailed: Boolean get() = status == DownloadManager.STATUS_FAILED
    }
}
