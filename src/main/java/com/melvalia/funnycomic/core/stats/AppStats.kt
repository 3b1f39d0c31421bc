/*
 * Collects rewarded-ad lifecycle timings, reward-step records and clock or storage anomaly events
 * into a bounded in-memory queue, then sends them to the server in batches. The media callbacks
 * fill per-ad timestamps and a callback bitmask. onRewardStep copies these into parallel step
 * lists, which onRewardDone summarises and then clears. Every event passes through record into a
 * queue capped at 200 entries. buildPayload drains that queue and attaches session, device,
 * signature and root metadata, and flushAsync posts the result on an IO coroutine. init must run
 * first, because buildPayload returns null without a context and the session clocks used for drift
 * checks start there.
 */
package com.melvalia.funnycomic.core.stats

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.util.AppLog
import com.melvalia.funnycomic.util.DeviceIdUtils
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 数据通路 · 精简事件队列
 *
 * 字段说明:
 *   m.start   广告开始拉素材
 *   m.load    素材加载完成
 *   m.rdr     view 渲染完成
 *   m.end     广告结束
 *   r.step    第 i 步回填
 *   r.done    授予完成 (含各步记录 + 观看时长标准差)
 *   t.off     ServTime 偏差 >5min
 *   t.rst     本地时钟回跳 (drift <-60s)
 *   p.bad     存储值校验不通过
 *   s.err     存储写入校验失败
 */
object AppStats {
    /**
     * Once the queue holds 200 events, record drops the oldest one before adding, so a long
     * unflushed session keeps only the latest 200.
     */
    private const val MAX_QUEUE = 200

    // 广告 SDK 阶段回调掩码 bit 位
    private const val CB_LOAD = 1
    private const val CB_RENDER = 2
    private const val CB_SHOWN = 4
    private const val CB_END = 8
    /**
     * Equals 15, with all four phase bits set.
     */
    private const val CB_FULL = CB_LOAD or CB_RENDER or CB_SHOWN or CB_END

    private var appContext: Context? = null
    /**
     * Keeps the first 16 of the 32 hex characters of a random UUID with hyphens removed; it is
     * fixed for the life of the process.
     */
    val sessionId: String = UUID.randomUUID().toString().replace("-", "").take(16)
    /**
     * The wall-clock and monotonic starts are captured together in init so onServerTime can
     * compare how much each has advanced.
     */
    private var sessionStartMs: Long = 0L
    private var sessionStartNano: Long = 0L
    private var lastKnownDeviceMs: Long = 0L
    /**
     * Device time minus server time in ms, positive when the device is ahead; it is sent with
     * every payload.
     */
    private var lastServerTimeOffset: Long = 0L
    private var cachedDeviceId: String = ""
    /**
     * Hex SHA-256 of the first signing certificate, or "unavailable" if that lookup failed.
     */
    private var cachedSigHash: String = ""

    // ==== 当前视频广告 段级时间戳 ====
    @Volatile private var mediaLoadStartMs: Long = 0L   // 开始加载
    @Volatile private var mediaLoadEndMs: Long = 0L     // 素材加载完成
    @Volatile private var mediaRenderEndMs: Long = 0L   // 渲染完成
    @Volatile private var mediaViewStartMs: Long = 0L   // 开始观看
    @Volatile private var currentDuration: Long = 0L     // 本段观看时长
    /**
     * Reset to 0 by onMediaLoadStart and OR-ed by each callback; for example, only load and end
     * arriving gives 1 | 8 = 9.
     */
    @Volatile private var mediaCbMask: Int = 0           // 本段收到过的广告 SDK 回调集合
    @Volatile private var lastViewNull: Boolean = false  // 最近一次渲染时 view 是否为空
    /**
     * Stays at -1 until the first render callback.
     */
    @Volatile private var lastViewChildren: Int = -1     // 最近一次渲染时 view 子数

    // ==== 当前视频广告 类型与代码位 ====
    @Volatile private var lastMediaType: String = ""
    @Volatile private var lastMediaCode: String = ""

    // ==== 多段累积 ====
    private val stepTimes = CopyOnWriteArrayList<Long>()
    private val stepDurations = CopyOnWriteArrayList<Long>()
    private val stepMasks = CopyOnWriteArrayList<Int>()

    /**
     * record and drainQueue both lock on this list, so trim-then-add and copy-then-clear each
     * happen as one step.
     */
    private val queue = CopyOnWriteArrayList<StatEvent>()

    // ─── 事件名常量 ───────────────────────
    private object Ev {
        const val MEDIA_START = "m.start"   // 开始拉取素材（含类型和代码位ID）
        const val MEDIA_LOAD = "m.load"     // 素材加载完成
        const val MEDIA_RENDER = "m.rdr"    // 渲染完成（含 view 判断结果）
        const val MEDIA_SHOWN = "m.shown"   // 广告展示
        const val MEDIA_VIEW = "m.view"     // 开始观看
        const val MEDIA_END = "m.end"       // 广告结束，记录各阶段耗时和回调掩码

        // 段奖励式授权
        const val REWARD_STEP = "r.step"    // 第 i 步回填（间隔、该段观看时长、广告SDK回调掩码）
        const val REWARD_DONE = "r.done"    // 全程完成（含各步记录、观看时长标准差）

        // time 异常指标
        const val TIME_DRIFT = "t.off"      // 服务器 vs 设备偏差 >5min
        const val TIME_RESET = "t.rst"      // 设备时钟异常回跳（drift <-60s）
        // 存储值校验
        const val PREF_INVALID = "p.bad"    // 读取校验不通过
        // 存储写入
        const val STORE_ERR = "s.err"       // 写入校验失败
    }

    // ─── 生命周期 ─────────────────────────────────────────────────────────

    fun init(context: Context) {
        // Keeping the application context rather than the caller's avoids holding on to an
        // activity.
        appContext = context.applicationContext
        sessionStartMs = System.currentTimeMillis()
        sessionStartNano = System.nanoTime()
        lastKnownDeviceMs = sessionStartMs
        cachedDeviceId = buildDeviceId(context)
        cachedSigHash = buildSigHash(context)
    }

    // ==== 广告 SDK 阶段事件 ====

    /** 广告开始拉素材：重置本段状态，记录类型 + 代码位 ID */
    fun onMediaLoadStart(adType: String, codeId: String) {
        val now = System.currentTimeMillis()
        // Resetting every per-ad field keeps an earlier ad's timestamps and mask out of this ad's
        // durations.
        mediaLoadStartMs = now
        mediaLoadEndMs = 0L
        mediaRenderEndMs = 0L
        mediaViewStartMs = 0L
        mediaCbMask = 0
        currentDuration = 0L
        lastMediaType = adType
        lastMediaCode = codeId
        record(Ev.MEDIA_START, mapOf("t" to adType, "c" to codeId))
    }

    /** 素材加载完成 */
    fun onMediaLoaded(adType: String) {
        val now = System.currentTimeMillis()
        mediaLoadEndMs = now
        mediaCbMask = mediaCbMask or CB_LOAD
        record(Ev.MEDIA_LOAD, mapOf(
            "t" to adType,
            "dl" to (mediaLoadEndMs - mediaLoadStartMs)
        ))
    }

    /** view 渲染完成 */
    fun onMediaRendered(adType: String, viewIsNull: Boolean, viewChildCount: Int) {
        val now = System.currentTimeMillis()
        mediaRenderEndMs = now
        mediaCbMask = mediaCbMask or CB_RENDER
        lastViewNull = viewIsNull
        lastViewChildren = viewChildCount
        record(Ev.MEDIA_RENDER, mapOf(
            "t" to adType,
            "dr" to (mediaRenderEndMs - mediaLoadEndMs),
            "vn" to viewIsNull,
            "vc" to viewChildCount
        ))
    }

    /** 记录开始观看时间 */
    fun onMediaViewStart(adType: String) {
        // Records no event; onMediaEnd uses this timestamp to compute watch time.
        mediaViewStartMs = System.currentTimeMillis()
    }

    /** 记录展示回调 */
    fun onMediaShown(adType: String) {
        mediaCbMask = mediaCbMask or CB_SHOWN
    }

    /**
     * 单次广告阶段结束：计算观看时长并上报各阶段耗时
     * 未记录开始观看时，观看时长为 -1
     */
    fun onMediaEnd(adType: String, codeId: String, closeCode: Int) {
        val now = System.currentTimeMillis()
        mediaCbMask = mediaCbMask or CB_END
        // For example, a view start at 1_000 and an end at 31_000 give 30_000; with no view start
        // the value is -1.
        currentDuration = if (mediaViewStartMs > 0L) now - mediaViewStartMs else -1L
        record(Ev.MEDIA_END, mapOf(
            "t" to adType,
            "c" to codeId,
            "cc" to closeCode,
            "cbm" to mediaCbMask,
            "vn" to lastViewNull,
            "vc" to lastViewChildren,
            "d" to mapOf(
                "net" to (mediaLoadEndMs - mediaLoadStartMs),
                "rdr" to (mediaRenderEndMs - mediaLoadEndMs),
                "vw" to currentDuration,
                "tot" to (now - mediaLoadStartMs)
            )
        ))
    }

    // ==== 段奖励 阶段事件 ====

    /**
     * 段奖励: 第 stepIndex 步回填
     * ad = 当前段广告观看时长 ms
     * g  = 距上次段耗时（段间隔），首段为 -1
     * m  = 当前段广告SDK 回调掩码
     */
    fun onRewardStep(stepIndex: Int) {
        val now = System.currentTimeMillis()
        // Gap since the previous step; for example, steps at 10_000 and 70_000 give 60_000.
        val g = if (stepTimes.isNotEmpty()) now - stepTimes.last() else -1L
        stepTimes.add(now)
        // Takes the duration and mask left by the last onMediaEnd, so onMediaEnd must run before
        // this for the step to reflect its ad.
        stepDurations.add(currentDuration)
        stepMasks.add(mediaCbMask)
        record(Ev.REWARD_STEP, mapOf(
            "i" to stepIndex,
            "g" to g,
            "ad" to currentDuration,
            "m" to mediaCbMask
        ))
    }

    fun onRewardDone(pureGrantedAt: Long, pureExpiresAt: Long) {
        val dList = stepDurations.toList()
        // A population standard deviation that needs at least two steps; for example, 30_000 and
        // 20_000 give mean 25_000 and std 5_000, while one step gives 0.
        val mean = if (dList.size > 1) dList.average() else 0.0
        val std = if (dList.size > 1)
            kotlin.math.sqrt(dList.sumOf { (it - mean) * (it - mean) } / dList.size)
        else 0.0
        record(Ev.REWARD_DONE, mapOf(
            "sts" to stepTimes.toList(),
            "ads" to dList,
            "ms" to stepMasks.toList(),
            "std" to std.toLong(),
            "gat" to pureGrantedAt,
            "eat" to pureExpiresAt,
            "dur" to (pureExpiresAt - pureGrantedAt)
        ))
        // The event already holds toList copies, so clearing the step lists afterwards does not
        // change what was queued.
        flushAsync()
        stepTimes.clear()
        stepDurations.clear()
        stepMasks.clear()
    }

    fun onPrefInvalid(field: String, storedValue: Long, reason: String) {
        record(Ev.PREF_INVALID, mapOf(
            "f" to field,
            "v" to storedValue,
            "now" to System.currentTimeMillis(),
            "r" to reason
        ))
        // Flushed at once rather than waiting for the next reward completion.
        flushAsync()
    }

    fun onStoreError(field: String, expected: String, actual: String) {
        record(Ev.STORE_ERR, mapOf(
            "f" to field,
            "e" to expected.take(8),
            "a" to actual.take(8)
        ))
        flushAsync()
    }

    /** 记录服务器时间偏差；偏差 >5min 或本地时钟回跳 >60s 时记事件 */
    fun onServerTime(serverMs: Long) {
        val now = System.currentTimeMillis()
        lastServerTimeOffset = now - serverMs
        // The 5-minute threshold is 300_000 ms and applies whether the device is ahead or behind.
        if (kotlin.math.abs(lastServerTimeOffset) > 5 * 60 * 1000L) {
            record(Ev.TIME_DRIFT, mapOf("dm" to now, "sm" to serverMs, "of" to lastServerTimeOffset))
        }
        // Monotonic time elapsed since init, converted from nanoseconds to ms.
        val elapsedNano = (System.nanoTime() - sessionStartNano) / 1_000_000L
        val elapsedCal = now - sessionStartMs
        // Wall-clock elapsed minus monotonic elapsed; for example, 30_000 against 100_000 gives
        // -70_000, which is below -60_000 and is recorded.
        val drift = elapsedCal - elapsedNano
        if (drift < -60_000L) {
            record(Ev.TIME_RESET, mapOf("drift" to drift, "ne" to elapsedNano, "ce" to elapsedCal))
        }
        lastKnownDeviceMs = now
    }

    // ─── 上报 ─────────────────────────────────────────────────────────────

    fun buildPayload(): StatPayload? {
        val ctx = appContext ?: return null
        // Draining empties the queue, so each event goes into at most one payload; a null return
        // means nothing is sent.
        val events = drainQueue()
        if (events.isEmpty()) return null
        // An empty user id is reported as "guest".
        val userId = UserSession.userId.value.ifEmpty { "guest" }
        val appVer = try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        } catch (_: Throwable) { "" }
        return StatPayload(
            userId,
            cachedDeviceId,
            sessionId,
            appVer,
            cachedSigHash,
            System.currentTimeMillis(),
            lastServerTimeOffset,
            if (isRooted()) 1 else 0,
            events
        )
    }

    fun flushAsync() {
        val payload = buildPayload() ?: return
        // Each flush launches on a new scope; the caller returns without waiting for the send.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                NetworkClient.userApi.pushStat(payload)
            } catch (e: Throwable) {
                // A failed send is only logged; the drained events are not put back.
                AppLog.d("stats", "flush fail: ${e.message}")
            }
        }
    }

    // ─── 内部 ────────────────────────────────────────────────────────────

    private fun record(type: String, props: Map<String, Any> = emptyMap()) {
        synchronized(queue) {
            if (queue.size >= MAX_QUEUE) queue.removeAt(0)
            queue.add(StatEvent(name = type, ts = System.currentTimeMillis(), props = props))
        }
    }

    private fun drainQueue(): List<StatEvent> {
        synchronized(queue) {
            val snapshot = queue.toList()
            queue.clear()
            return snapshot
        }
    }

    private fun buildDeviceId(context: Context): String = DeviceIdUtils.getDeviceId(context)

    private fun buildSigHash(context: Context): String {
        return try {
            // API 28 and above read signingInfo; older versions use the deprecated signatures
            // field.
            val signers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val pkgInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
                pkgInfo.signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                ).signatures
            }
            val md = MessageDigest.getInstance("SHA-256")
            // Hashes only the first signer into 64 hex characters; a null or empty signer list
            // throws and falls to "unavailable".
            md.digest(signers!!.first().toByteArray()).joinToString("") { "%02x".format(it) }
        } catch (_: Throwable) { "unavailable" }
    }

    private fun isRooted(): Boolean {
        return try {
            val paths = listOf("/system/xbin/su", "/system/bin/su", "/sbin/su",
                "/data/local/xbin/su", "/system/app/Superuser.apk")
            // True if any listed path exists; any exception is treated as false.
            paths.any { File(it).exists() }
        } catch (_: Throwable) { false }
    }
}
