/*
 * Tracks a daily list of rewarded-ad tasks, storing the timestamps of today's completed tasks as a
 * JSON list in shared preferences under a per-date key. loadTasks rebuilds the list for the UI
 * from that count and from the cooldown left since the last completion. completeCurrentTask
 * fetches a token with retries; on success it appends a timestamp, reports stats and emits a
 * message. A loop started at construction publishes the seconds left in the local day each second,
 * and refreshes the list while a cooldown runs or has just ended.
 */
package com.melvalia.funnycomic.ui.ad

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.funnycomic.FunnyComicApp
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.core.stats.AppStats
import com.melvalia.funnycomic.data.model.TokenInfoDto
import com.melvalia.funnycomic.db.entity.AdSettingEntity
import com.melvalia.funnycomic.token.TokenManager
import com.melvalia.funnycomic.token.TokenPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AdTaskViewModel : ViewModel() {

    // ── 从广告配置读取（缺省降级） ─────────────────────────
    private val adEntity: AdSettingEntity? get() = AdManager.setting?.readerRewardAd
    /**
     * Read once when the ViewModel is built, unlike the two getters below, which re-read the
     * config on each access; missing or non-positive values fall back, e.g. maxShowCount 0 gives 3
     * tasks.
     */
    val totalCount: Int = adEntity?.maxShowCount?.takeIf { it > 0 } ?: 3
    val cooldownMs: Long get() = adEntity?.showInterval?.takeIf { it > 0 } ?: 10 * 60 * 1000L
    val readRewardMs: Long get() = adEntity?.rewardDuration?.takeIf { it > 0 } ?: 30 * 60 * 1000L

    private val _tasks = MutableLiveData<List<AdTaskItem>>()
    val tasks: LiveData<List<AdTaskItem>> = _tasks

    private val _remainingSeconds = MutableLiveData<Long>()
    val remainingSeconds: LiveData<Long> = _remainingSeconds

    /**
     * Emitted without replay, so a message sent while nothing collects is dropped.
     */
    private val _error = MutableSharedFlow<String>()
    val error: SharedFlow<String> = _error.asSharedFlow()

    private val _success = MutableSharedFlow<String>()
    val success: SharedFlow<String> = _success.asSharedFlow()

    private val gson = Gson()
    private var timerJob: Job? = null
    private var isFetchingToken = false
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    init {
        loadTasks()
        startCountdown()
    }

    private fun loadTasks() {
        val timestamps = loadTodayTimestamps()
        val completed = timestamps.size
        val remainingSec = cooldownRemaining()

        // Example with 3 tasks and 2 saved timestamps: tasks 1 and 2 are COMPLETED with their
        // times and task 3 is IN_PROGRESS; with 3 or more saved, every item is COMPLETED and none
        // is in progress.
        val list = (1..totalCount).map { index ->
            when {
                index <= completed -> AdTaskItem(index, TaskStatus.COMPLETED, timestamps.getOrNull(index - 1))
                index == completed + 1 -> AdTaskItem(index, TaskStatus.IN_PROGRESS, cooldownRemainingSeconds = remainingSec, isTokenFetching = isFetchingToken)
                else -> AdTaskItem(index, TaskStatus.PENDING)
            }
        }
        _tasks.value = list
    }

    /**
     * 任务完成（用户触发本次任务），获取最终 Token。
     * @param transId 本次任务对应的 transId
     */
    fun completeCurrentTask(transId: String) {
        // Returns without a message while a cooldown runs, while a fetch is underway, or when no
        // task is in progress.
        if (cooldownRemaining() > 0 || isFetchingToken) return
        val tasks = _tasks.value ?: return
        val currentTask = tasks.firstOrNull { it.status == TaskStatus.IN_PROGRESS } ?: return
        // Counted before the new timestamp is saved: with 3 tasks and 2 already done, this attempt
        // is the last.
        val isLastTask = loadTodayTimestamps().size + 1 >= totalCount

        viewModelScope.launch {
            isFetchingToken = true
            loadTasks() // 更新 UI 显示加载动画

            // 重试获取 Token
            var tokenInfo: TokenInfoDto? = null
            // Allows up to four attempts, each made after its delay, so the last one starts about
            // 9 seconds in; the loop stops at the first non-blank token.
            val delays = longArrayOf(1000, 2000, 3000, 3000) // 第一次等 1 秒，后续递增
            for (d in delays) {
                delay(d)
                tokenInfo = TokenManager.fetchTaskToken(isLastTask = isLastTask, transId = transId)
                if (!tokenInfo?.token.isNullOrBlank()) break // 成功获取！
            }

            isFetchingToken = false

            if (tokenInfo != null && !tokenInfo.token.isNullOrBlank()) {
                // 成功：标记当前任务完成，开始冷卻倒计时
                val now = System.currentTimeMillis()
                // Re-reads the stored list rather than reusing an earlier copy, then appends now;
                // the last entry drives the next cooldown.
                val todayList = loadTodayTimestamps().toMutableList()
                todayList.add(now)
                saveTodayTimestamps(todayList)
                
                // 上报统计
                AppStats.onRewardStep(currentTask.index)
                if (isLastTask) {
                    AppStats.onRewardDone(now, tokenInfo.expireTime)
                }
                loadTasks()
                _success.emit("您已成功获得阅读时长")
            } else {
                loadTasks()
                _error.emit("任务奖励领取失败，请重试")
            }
        }
    }

    fun cooldownRemaining(): Long {
        val todayList = loadTodayTimestamps()
        val last = todayList.lastOrNull()
        if (last == null) return 0
        // An expired token ends any cooldown at once.
        if (TokenPrefs.isExpired()) return 0
        // Example: with a 10-minute cooldown and the last entry 599,500 ms ago, 500 ms remain,
        // which truncates to 0 seconds.
        val remaining = last + cooldownMs - System.currentTimeMillis()
        return (remaining / 1000).coerceAtLeast(0)
    }

    private fun startCountdown() {
        timerJob = viewModelScope.launch {
            var lastCooldown = cooldownRemaining()
            while (true) {
                val endOfDay = endOfDayTimestamp()
                val remaining = (endOfDay - System.currentTimeMillis()) / 1000
                _remainingSeconds.value = remaining.coerceAtLeast(0)
                val newCooldown = cooldownRemaining()
                // 冷卻中或刚结束时刷新任务列表
                if (newCooldown > 0 || lastCooldown > 0) {
                    loadTasks()
                }
                lastCooldown = newCooldown
                delay(1000)
            }
        }
    }

    override fun onCleared() {
        timerJob?.cancel()
        super.onCleared()
    }

    private fun prefs(): SharedPreferences = FunnyComicApp.instance.getSharedPreferences("ad_task_prefs", Context.MODE_PRIVATE)

    /**
     * The key changes at local midnight, so the completed count restarts each day; earlier keys
     * are left in place.
     */
    private fun todayKey() = "task_" + dateFormat.format(Date())

    private fun loadTodayTimestamps(): List<Long> {
        val json = prefs().getString(todayKey(), null) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<Long>>() {}.type
            // Malformed or null JSON counts as no tasks done today.
            gson.fromJson(json, type) ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    private fun saveTodayTimestamps(timestamps: List<Long>) {
        prefs().edit().putString(todayKey(), gson.toJson(timestamps)).apply()
    }

    private fun endOfDayTimestamp(): Long {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        return cal.timeInMillis
    }
}
