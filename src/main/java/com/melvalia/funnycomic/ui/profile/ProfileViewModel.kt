/*
 * Backs the profile screen: login state, nickname and avatar are passed straight through from
 * UserSession, while logout, feedback, book requests and user refresh go through a UserRepository
 * inside viewModelScope. Each submission raises loading around its repository call and reports the
 * outcome as a one-off message on success or error. refreshUserInfo compares the server's device
 * id with this device's and, on mismatch, logs out and emits deviceConflict.
 */
package com.melvalia.funnycomic.ui.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.repository.UserRepository
import com.melvalia.funnycomic.util.DeviceIdUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileViewModel(app: Application) : AndroidViewModel(app) {

    private val repo = UserRepository(app)

    val isLoggedIn = UserSession.isLoggedIn
    val nickname = UserSession.nickname
    val avatar = UserSession.avatar

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /**
     * With no replay or buffer, a message emitted while nothing collects is lost rather than
     * delivered later, so the UI must be collecting before an action runs.
     */
    private val _error = MutableSharedFlow<String>()
    val error: SharedFlow<String> = _error.asSharedFlow()

    private val _success = MutableSharedFlow<String>()
    val success: SharedFlow<String> = _success.asSharedFlow()

    private val _deviceConflict = MutableSharedFlow<Unit>()
    val deviceConflict: SharedFlow<Unit> = _deviceConflict.asSharedFlow()

    fun logout() {
        viewModelScope.launch { repo.logout() }
    }

    fun submitFeedback(contact: String, content: String, feedbackType: Int) {
        viewModelScope.launch {
            _loading.value = true
            repo.submitFeedback(contact, content, feedbackType)
                .onSuccess { _success.emit("反馈已提交，感谢您的支持") }
                .onFailure { _error.emit(it.message ?: "提交失败") }
            // Loading is cleared only after the outcome message is emitted, so it stays true while
            // emit waits for a slow collector.
            _loading.value = false
        }
    }

    fun requestBook(comicTitle: String, author: String, platform: String, content: String) {
        viewModelScope.launch {
            _loading.value = true
            repo.requestBook(comicTitle, author, platform, content)
                .onSuccess { _success.emit("求书已提交，我们会尽快处理") }
                .onFailure { _error.emit(it.message ?: "提交失败") }
            _loading.value = false
        }
    }

    fun refreshUserInfo() {
        viewModelScope.launch {
            // Only success is handled; a failed fetch leaves the session as it is, and a blank
            // server device id is treated as unbound.
            repo.getUserInfo().onSuccess { dto ->
                val myDeviceId = DeviceIdUtils.getDeviceId(getApplication<Application>())
                // The account is bound to another device: sign out locally and notify the UI
                if (dto.deviceId.isNotBlank() && dto.deviceId != myDeviceId) {
                    // Logout runs before the event, so the session is already cleared when the UI
                    // reacts.
                    repo.logout()
                    _deviceConflict.emit(Unit)
                }
            }
        }
    }
}
