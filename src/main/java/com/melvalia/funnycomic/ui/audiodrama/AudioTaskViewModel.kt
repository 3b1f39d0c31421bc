/*
 * Runs a daily list of reward-ad listening tasks. Each completion is saved as a timestamp under a
 * per-day SharedPreferences key, and the task list is rebuilt from those timestamps. The task
 * count, cooldown and reward length come from the current ad setting, with fixed fallbacks. A
 * one-second loop publishes the seconds left until local midnight and rebuilds the list while a
 * cooldown runs or when the date changes. Completing a task adds listening time through
 * AudioListenPrefs and emits a message on the success flow.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.funnycomic.FunnyComicApp
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.audiodrama.AudioListenPrefs
import com.melvalia.funnycomic.db.entity.AdSettingEntity
import com.melvalia.funnycomic.ui.ad.TaskStatus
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

class AudioTaskViewModel : ViewModel() {

    /**
     * loadTasks replaces this list as a whole, so observers get a new list on every tick while a
     * cooldown is running.
     */
    private val _tasks = MutableLiveData<List<AudioTaskItem>>()
    val tasks: LiveData<List<AudioTaskItem>> = _tasks

    /**
     * Seconds until 23:59:59.999 local time today, never negative, updated once per second by the
     * countdown loop.
     */
    private val _remainingSeconds = MutableLiveData<Long>()
    val remainingSeconds: LiveData<Long> = _remainingSeconds

    /**
     * Created with no replay or buffer, so a message emitted while nobody is collecting is
     * dropped.
     */
    private val _error = MutableSharedFlow<String>()
    val error: SharedFlow<String> = _error.asSharedFlow()

    private val _success = MutableSharedFlow<String>()
    val success: SharedFlow<String> = _success.asSharedFlow()

    private var timerJob: Job? = null
    private val gson = Gson()
    /**
     * Uses the default locale and the device time zone, so the per-day key changes at local
     * midnight.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /** 从广告配置实时读取，优先 playerRewardAd，其次 audioRewardAd，最后 readerRewardAd */
    private fun getAdEntity(): AdSettingEntity? {
        val player = AdManager.setting?.playerRewardAd?.takeIf { it.codeId.isNotEmpty() }
        if (player != null) return player
        val audio = AdManager.setting?.audioRewardAd?.takeIf { it.codeId.isNotEmpty() }
        if (audio != null) return audio
        return AdManager.setting?.readerRewardAd // 兜底
    }

    /**
     * Each getter reads the ad setting again on every access, so a changed setting applies at the
     * next loadTasks. A missing entity or a non-positive value falls back to 3 tasks, a 600_000 ms
     * (10 minute) cooldown and a 10_800_000 ms (3 hour) reward.
     */
    val totalCount: Int get() = getAdEntity()?.maxShowCount?.takeIf { it > 0 } ?: 3
    val cooldownMs: Long get() = getAdEntity()?.showInterval?.takeIf { it > 0 } ?: 600_000L
    val listenRewardMs: Long get() = getAdEntity()?.rewardDuration?.takeIf { it > 0 } ?: 10_800_000L

    init {
        // The first list is built here because the loop only rebuilds it during a cooldown or
        // after a date change.
        loadTasks()
        startCountdown()
    }

    private fun loadTasks() {
        val timestamps = loadTodayTimestamps()
        val completed = timestamps.size
        val cdLeft = cooldownRemaining()
        // Example: totalCount 3 with one stored timestamp gives task 1 COMPLETED with that time,
        // task 2 IN_PROGRESS with the cooldown seconds, and task 3 PENDING. With three or more
        // timestamps, every task is COMPLETED and none is in progress.
        val list = (1..totalCount).map { idx ->
            when {
                idx <= completed -> AudioTaskItem(idx, TaskStatus.COMPLETED, timestamps.getOrNull(idx - 1))
                idx == completed + 1 -> AudioTaskItem(idx, TaskStatus.IN_PROGRESS, cooldownRemainingSeconds = cdLeft)
                else -> AudioTaskItem(idx, TaskStatus.PENDING)
            }
        }
        _tasks.value = list
    }

    fun completeCurrentTask() {
        // Returns silently, with no message, while the cooldown is running or when no task is
        // IN_PROGRESS, which is the case once today's completions reach totalCount.
        if (cooldownRemaining() > 0) return
        val list = _tasks.value ?: return
        list.find { it.status == TaskStatus.IN_PROGRESS } ?: return
        val now = System.currentTimeMillis()
        // Reads from storage again so the new timestamp is appended after whatever is already
        // saved under today's key.
        val timestamps = loadTodayTimestamps().toMutableList()
        timestamps.add(now)
        saveTodayTimestamps(timestamps)
        AudioListenPrefs.addReward(listenRewardMs)
        // Rebuilding after the save moves IN_PROGRESS to the next task, which then starts a full
        // cooldown.
        loadTasks()
        viewModelScope.launch {
            _success.emit("您已成功获得听剧时长")
        }
    }

    /**
     * Returns seconds, not milliseconds, counted from the latest timestamp stored today. With
     * nothing stored today it returns 0, so the first task after midnight has no cooldown.
     * Example: a completion 4 minutes ago with a 600_000 ms cooldown gives 360.
     */
    fun cooldownRemaining(): Long {
        val timestamps = loadTodayTimestamps()
        val lastTimestamp = timestamps.lastOrNull() ?: return 0
        val cooldownEnd = lastTimestamp + cooldownMs
        val remaining = (cooldownEnd - System.currentTimeMillis()) / 1000
        return remaining.coerceAtLeast(0)
    }

    private fun startCountdown() {
        // viewModelScope runs on the main thread, which lets the loop assign LiveData.value
        // directly; SharedPreferences is read several times on each tick.
        timerJob = viewModelScope.launch {
            var lastCooldown = cooldownRemaining()
            // Keeping the previous date lets the loop rebuild the list once after midnight, when
            // today's key starts out empty.
            var lastDay = todayKey()
            while (true) {
                val endOfDay = endOfDayTimestamp()
                val remaining = (endOfDay - System.currentTimeMillis()) / 1000
                _remainingSeconds.value = remaining.coerceAtLeast(0)
                val currentCooldown = cooldownRemaining()
                val currentDay = todayKey()
                // Refreshes while a cooldown runs and for one more tick after it ends, so the item
                // shows zero, and once when the day changes.
                if (currentCooldown > 0 || lastCooldown > 0 || currentDay != lastDay) {
                    loadTasks()
                }
                lastCooldown = currentCooldown
                lastDay = currentDay
                delay(1000)
            }
        }
    }

    override fun onCleared() {
        timerJob?.cancel()
        super.onCleared()
    }

    private fun prefs(): SharedPreferences =
        FunnyComicApp.getInstance().getSharedPreferences("audio_task_prefs", Context.MODE_PRIVATE)

    /**
     * Keys are per calendar day, so entries from earlier days stay in the file but are never read.
     */
    private fun todayKey(): String = "task_${dateFormat.format(Date())}"

    private fun loadTodayTimestamps(): List<Long> {
        val json = prefs().getString(todayKey(), null) ?: return emptyList()
        return try {
            // A null result or malformed JSON counts as no completions today.
            gson.fromJson(json, object : TypeToken<List<Long>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun saveTodayTimestamps(timestamps: List<Long>) {
        // apply writes to disk in the background, but the in-memory copy updates at once, so the
        // loadTasks that follows sees the new list.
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
