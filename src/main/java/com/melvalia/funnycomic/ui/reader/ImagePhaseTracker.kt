/*
 * Logs per-image load timing for the reader. Callers report each stage for an image URL, and each
 * line shows the time since that URL's start, a page tag and a route tag. Four access-ordered maps
 * keyed by URL hold the start time, page, network timestamps and download-done time. onRenderDone,
 * onFailed and onSkipped print a total and drop all four entries. Preload requests get their own
 * increasing numbers in a separate map. Every public entry point is @Synchronized on this object,
 * so the plain maps are only touched under that one lock.
 */
package com.melvalia.funnycomic.ui.reader

import com.melvalia.funnycomic.data.network.ImageRouteManager
import com.melvalia.funnycomic.util.AppLog

/**
 * 漫画阅读页图片加载全链路阶段时序追踪器。
 * 每张图片从 START 到 RENDER_DONE/FAILED，覆盖：
 *   START → NET_CONNECT → NET_CONNECTED → NET_TTFB → NET_DONE
 *        → GLIDE_READY → DECODE_START → DECODE_DONE
 *        → RENDER_START → RENDER_DONE → 可见
 * 预加载请求独立标号（#1, #2...），不进入完整阶段链。
 * 输出格式：[ch=章节ID pg=页码] 阶段名 +XXXms route=direct|baidu extra
 */
object ImagePhaseTracker {
    const val TAG = "ReaderImg"
    /**
     * Caps startTimes and preloadInfos. Eviction runs before an insert while size >= 64, so after
     * an insert there are at most 64 entries. It is also the maps' initial capacity.
     */
    private const val MAX_ENTRIES = 64

    /**
     * accessOrder=true makes iteration start at the key read or written least recently, so
     * eviction drops the URL left untouched longest; log() reads startTimes and so refreshes a
     * URL. The other three URL maps are only written for URLs that also have a startTimes entry,
     * and cleanup removes all four together, so bounding this map bounds them.
     */
    private val startTimes = LinkedHashMap<String, Long>(MAX_ENTRIES, 0.75f, true)
    private val pageInfos = LinkedHashMap<String, PageInfo>(MAX_ENTRIES, 0.75f, true)
    private val netPhases = LinkedHashMap<String, NetPhase>(MAX_ENTRIES, 0.75f, true)
    private val netDoneTimes = LinkedHashMap<String, Long>(MAX_ENTRIES, 0.75f, true)

    /**
     * Preload numbers start at 1 and only grow, so an id is never reused, even after its entry is
     * removed.
     */
    private var nextPreloadRequestId = 1L
    private val preloadInfos = LinkedHashMap<Long, PreloadInfo>(MAX_ENTRIES, 0.75f, true)

    private data class PageInfo(val chapterId: String, val pageIndex: Int)

    /** 预加载请求信息 */
    private data class PreloadInfo(val url: String, val startMs: Long)

    /** 网络阶段时间戳 */
    private data class NetPhase(
        val connectStartMs: Long = 0,
        val connectedMs: Long = 0,
        val ttfbMs: Long = 0,
    )

    /**
     * 阶段 1：开始加载一张图片
     */
    @Synchronized
    fun onStart(url: String, chapterId: String, pageIndex: Int) {
        // Evicting first keeps startTimes from going over MAX_ENTRIES. Calling onStart again for a
        // URL already present resets its start time and page.
        evictIfNeeded()
        startTimes[url] = System.currentTimeMillis()
        pageInfos[url] = PageInfo(chapterId, pageIndex)
        log(url, "START       ")
    }

    @Synchronized
    fun onGlideReady(url: String, source: String) {
        log(url, "GLIDE_READY ", "source=$source")
    }

    @Synchronized
    fun onDecodeStart(url: String) {
        log(url, "DECODE_START")
    }

    @Synchronized
    fun onDecodeDone(url: String, width: Int, height: Int, decodeMs: Long) {
        log(url, "DECODE_DONE ", "size=${width}x${height} took=${decodeMs}ms")
    }

    @Synchronized
    fun onRenderStart(url: String, mode: String) {
        log(url, "RENDER_START", "mode=$mode")
    }

    @Synchronized
    fun onRenderDone(url: String, mode: String) {
        // Total and download_to_visible are read before cleanup removes the times they need.
        // Logged after cleanup, the line would show +0ms and the preload tag.
        val total = elapsed(url)
        val d2v = downloadToVisible(url)
        log(url, "RENDER_DONE ", "mode=$mode  TOTAL=${total}ms download_to_visible=${d2v ?: "n/a"} ✓")
        cleanup(url)
    }

    @Synchronized
    fun onSuspicious(url: String, width: Int, height: Int, action: String, attempt: Int) {
        log(url, "SUSPICIOUS  ", "size=${width}x${height} action=$action attempt=$attempt")
    }

    @Synchronized
    fun onFailed(url: String, reason: String = "") {
        val total = elapsed(url)
        val sb = StringBuilder()
        sb.append("TOTAL=${total}ms ✗")
        // An empty reason adds nothing, giving e.g. "TOTAL=830ms ✗".
        if (reason.isNotEmpty()) sb.append(" reason=$reason")
        log(url, "FAILED      ", sb.toString())
        cleanup(url)
    }

    @Synchronized
    fun onSkipped(url: String, reason: String = "") {
        val total = elapsed(url)
        val sb = StringBuilder()
        sb.append("TOTAL=${total}ms")
        if (reason.isNotEmpty()) sb.append(" reason=$reason")
        log(url, "SKIPPED     ", sb.toString())
        cleanup(url)
    }

    /**
     * 登记一次预加载请求，返回其编号。
     */
    @Synchronized
    fun onPreloadIssued(url: String): Long {
        // Same least-recently-accessed eviction as evictIfNeeded, applied to preloadInfos.
        evictPreloadIfNeeded()
        val id = nextPreloadRequestId++
        preloadInfos[id] = PreloadInfo(url, System.currentTimeMillis())
        logPreload(id, url, "ISSUED      ")
        return id
    }

    @Synchronized
    fun onPreloadDone(requestId: Long, success: Boolean, source: String = "") {
        // An unknown id, already finished or evicted, returns without logging.
        val info = preloadInfos[requestId] ?: return
        val stage = if (success) "DONE ✓      " else "FAIL ✗      "
        val sb = StringBuilder()
        if (source.isNotEmpty()) sb.append("source=$source ")
        sb.append("url=${shortUrl(info.url)}")
        logPreload(requestId, info.url, stage, sb.toString())
        cleanupPreload(requestId)
    }

    @Synchronized
    fun onNetConnectStart(url: String) {
        val now = System.currentTimeMillis()
        evictIfNeeded()
        // A network start without onStart still gets a start time, so elapsed values work. With no
        // PageInfo its lines carry the [PRELOAD    ] tag, and the entry stays until a terminal
        // call for that URL or eviction.
        if (url !in startTimes) {
            startTimes[url] = now
        }
        // Replaces any earlier NetPhase for the URL, so a retry restarts connect timing. A field
        // of 0 means that phase is not recorded yet, which is why the later callbacks test > 0.
        netPhases[url] = NetPhase(connectStartMs = now)
        log(url, "NET_CONNECT ")
    }

    @Synchronized
    fun onNetConnected(url: String) {
        // A net callback with no prior onNetConnectStart, or arriving after cleanup, returns
        // silently.
        val phase = netPhases[url] ?: return
        val tcpMs = System.currentTimeMillis() - phase.connectStartMs
        netPhases[url] = phase.copy(connectedMs = System.currentTimeMillis())
        log(url, "NET_CONNECTED", "tcp=${tcpMs}ms")
    }

    @Synchronized
    fun onNetTtfb(url: String) {
        val phase = netPhases[url] ?: return
        // Measures from the connected time when it was recorded, else from connect start. Connect
        // at 1000, connected at 1040 and first byte at 1100 gives ttfb=60ms, or 100ms with no
        // connected event.
        val base = if (phase.connectedMs > 0) phase.connectedMs else phase.connectStartMs
        val ttfbMs = System.currentTimeMillis() - base
        netPhases[url] = phase.copy(ttfbMs = System.currentTimeMillis())
        log(url, "NET_TTFB    ", "ttfb=${ttfbMs}ms")
    }

    @Synchronized
    fun onNetDone(url: String, bytesReceived: Long) {
        val phase = netPhases[url] ?: return
        val now = System.currentTimeMillis()
        // Kept so that downloadToVisible can measure from here at RENDER_DONE.
        netDoneTimes[url] = now
        // The latest recorded phase is the download start: connect 1000, ttfb 1100, done 1500
        // gives download=400ms total=500ms.
        val base = when {
            phase.ttfbMs > 0 -> phase.ttfbMs
            phase.connectedMs > 0 -> phase.connectedMs
            else -> phase.connectStartMs
        }
        val downloadMs = now - base
        val totalMs = now - phase.connectStartMs
        log(url, "NET_DONE    ", "download=${downloadMs}ms total=${totalMs}ms ${formatBytes(bytesReceived)}")
    }

    @Synchronized
    fun onNetFailed(url: String, msg: String) {
        log(url, "NET_FAIL    ", "reason=$msg")
    }

    // ─── 内部输出 ───

    private fun log(url: String, phase: String, extra: String = "") {
        val info = pageInfos[url]
        // A missing PageInfo means the URL never went through onStart.
        val ch = if (info != null) "[ch=${info.chapterId} pg=${info.pageIndex}]" else "[PRELOAD    ]"
        val elapsedMs = elapsed(url)
        val elapsedStr = "+${elapsedMs}ms"
        val routeStr = if (ImageRouteManager.isBaiduProxyUrl(url)) "route=baidu  " else "route=direct "
        val extraStr = if (extra.isNotEmpty()) " $extra" else ""
        // Callers pass padded phase names and elapsed is padded to 8, so columns line up: "+45ms"
        // becomes "+45ms   ".
        AppLog.d(TAG, "$ch $phase ${elapsedStr.padEnd(8)} $routeStr$extraStr")
    }

    /**
     * 预加载类日志独立编号（不混入原始链 pg=）
     */
    private fun logPreload(requestId: Long, url: String, phase: String, extra: String = "") {
        val elapsedMs = elapsedPreload(requestId)
        val elapsedStr = "+${elapsedMs}ms"
        val routeStr = if (ImageRouteManager.isBaiduProxyUrl(url)) "route=baidu  " else "route=direct "
        val extraStr = if (extra.isNotEmpty()) " $extra" else ""
        AppLog.d(TAG, "[PRELOAD #$requestId] $phase ${elapsedStr.padEnd(8)} $routeStr$extraStr")
    }

    private fun elapsed(url: String): Long {
        // Returns 0 for a URL with no start time, e.g. after cleanup or eviction.
        return startTimes[url]?.let { System.currentTimeMillis() - it } ?: 0
    }

    private fun elapsedPreload(requestId: Long): Long {
        return preloadInfos[requestId]?.let { System.currentTimeMillis() - it.startMs } ?: 0
    }

    /**
     * RENDER_DONE 时计算 download_to_visible（NET_DONE 到可见的耗时）。
     */
    private fun downloadToVisible(url: String): String? {
        val dt = netDoneTimes[url] ?: return null
        val st = startTimes[url] ?: return null
        // A net-done time older than the current start comes from an earlier load of the same URL,
        // since onStart resets the start but not netDoneTimes. Start 2000 and done 1500 gives
        // null, printed as "n/a".
        if (dt < st) return null
        return "${System.currentTimeMillis() - dt}ms"
    }

    private fun cleanup(url: String) {
        startTimes.remove(url)
        pageInfos.remove(url)
        netPhases.remove(url)
        netDoneTimes.remove(url)
    }

    private fun cleanupPreload(requestId: Long) {
        preloadInfos.remove(requestId)
    }

    private fun evictIfNeeded() {
        // Removes the least recently accessed URLs from all four maps until there is room for one
        // more.
        while (startTimes.size >= MAX_ENTRIES) {
            val oldest = startTimes.keys.firstOrNull() ?: break
            cleanup(oldest)
        }
    }

    private fun evictPreloadIfNeeded() {
        while (preloadInfos.size >= MAX_ENTRIES) {
            val oldest = preloadInfos.keys.firstOrNull() ?: break
            cleanupPreload(oldest)
        }
    }

    private fun formatBytes(bytes: Long): String = when {
        // Binary units: 1536 bytes gives 1.5KB, 2_621_440 gives 2.5MB, 900 gives 900B.
        bytes >= 1_048_576 -> "%.1fMB".format(bytes / 1_048_576.0)
        bytes >= 1024 -> "%.1fKB".format(bytes / 1024.0)
        else -> "${bytes}B"
    }

    private fun shortUrl(url: String): String {
        // URLs over 60 characters keep their last 57 behind an ellipsis, 58 characters in all.
        return if (url.length > 60) "…${url.takeLast(57)}" else url
    }
}
