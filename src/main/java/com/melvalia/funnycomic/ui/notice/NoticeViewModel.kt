package com.melvalia.funnycomic.ui.notice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.funnycomic.data.model.NoticeMessage
import com.melvalia.funnycomic.data.repository.NoticeRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NoticeViewModel : ViewModel() {

    private val repo = NoticeRepository()

    private val _messages = MutableStateFlow<List<NoticeMessage>>(emptyList())
    val messages: StateFlow<List<NoticeMessage>> = _messages

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _hasNext = MutableStateFlow(false)
    val hasNext: StateFlow<Boolean> = _hasNext

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * Next page to request, starting at 1. It advances only after a successful load, so a failure
     * retries the same page.
     */
    private var page = 1
    private var isFetching = false
    private var loadJob: Job? = null

    fun loadInitial() {
        loadJob?.cancel()
        isFetching = false
        page = 1
        _messages.value = emptyList()
        _error.value = null
        loadPage()
    }

    fun loadMore() {
        // Also ignored until a first load reports more pages.
        if (isFetching || !_hasNext.value) return
        loadPage()
    }

    private fun loadPage() {
        // Only one request runs at a time; extra calls are dropped, not queued. A refresh cancels
        // the running request first.
        if (isFetching) return
        isFetching = true
        _isLoading.value = true

        loadJob = viewModelScope.launch {
            // Page 1 replaces the list and later pages append to it. A failure keeps the items
            // already loaded.
            val result = repo.getNoticeList(page)
            if (!isActive) return@launch
            result.fold(
                onSuccess = { data ->
                    val newItems = data.items ?: emptyList()
                    _messages.value = if (page == 1) newItems else _messages.value + newItems
                    _hasNext.value = data.hasNext
                    page++
                    _isLoading.value = false
                    isFetching = false
                },
                onFailure = { e ->
                    _error.value = e.message ?: "加载失败"
                    _isLoading.value = false
                    isFetching = false
                }
            )
        }
    }
}
