package com.melvalia.funnycomic.ui.discussion

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvalia.funnycomic.data.local.LikePrefs
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.repository.CircleRepository
import com.melvalia.funnycomic.ui.login.LoginActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/*
 * Pieces shared by the comment and post screens (discussion, comment detail, post detail, user
 * posts, create post).
 */

/** Pads the toolbar below the status bar and the input bar above the navigation bar or, when it is open, the keyboard. */
internal fun padForSystemBarsAndKeyboard(root: View, toolbar: View, bottomBar: View) {
    ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        toolbar.updatePadding(top = bars.top)
        bottomBar.updatePadding(bottom = maxOf(bars.bottom, ime.bottom))
        insets
    }
}

/** Calls [loadMore] when a downward scroll brings the last three rows into view and [canLoadMore] holds. */
internal fun RecyclerView.loadMoreNearEnd(canLoadMore: () -> Boolean, loadMore: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            if (dy <= 0 || !canLoadMore()) return
            val lm = rv.layoutManager as? LinearLayoutManager ?: return
            if (lm.findLastVisibleItemPosition() >= lm.itemCount - 3) loadMore()
        }
    })
}

/**
 * Likes or un-likes post/comment [id] for the signed-in user. [showLike] shows the new state at
 * once and the like is kept locally; un-liking stays local (the server has no un-like), and a
 * first like is sent to the server, a failed send calling [rollBack].
 */
internal fun AppCompatActivity.toggleLike(
    repo: CircleRepository,
    id: String,
    isLiked: Boolean,
    likeCount: Int,
    showLike: (liked: Boolean, count: Int) -> Unit,
    rollBack: () -> Unit = { showLike(false, likeCount) }
) {
    if (!UserSession.isLoggedIn.value) {
        Toast.makeText(this, "请先登录后点赞", Toast.LENGTH_SHORT).show()
        return
    }
    val uid = UserSession.userId.value
    if (isLiked) {
        showLike(false, (likeCount - 1).coerceAtLeast(0))
        LikePrefs.removeLike(this, uid, id)
        return
    }
    showLike(true, likeCount + 1)
    LikePrefs.addLike(this, uid, id)
    if (LikePrefs.isApiLiked(this, uid, id)) return
    lifecycleScope.launch {
        val ok = runCatching { repo.likePost(id) }.getOrDefault(false)
        if (ok) {
            LikePrefs.markApiLiked(this@toggleLike, uid, id)
        } else {
            rollBack()
            LikePrefs.removeLike(this@toggleLike, uid, id)
        }
    }
}

/**
 * Sends the text of [input] as a comment on [subjectId] ([replyTo] names the comment answered, null
 * for none). A signed-out user is sent to login; [action] ("评论"/"回复") words the toasts; on
 * success the input is cleared, the success toast shown and [onSent] runs.
 */
internal fun AppCompatActivity.sendCommentFromInput(
    input: EditText,
    sendButton: View,
    repo: CircleRepository,
    subjectId: String,
    subjectTitle: String,
    replyTo: String?,
    action: String,
    onSent: () -> Unit
) {
    if (!UserSession.isLoggedIn.value) {
        Toast.makeText(this, "请先登录后评论", Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, LoginActivity::class.java))
        return
    }
    val content = input.text.toString().trim()
    if (content.isEmpty()) {
        Toast.makeText(this, "请输入${action}内容", Toast.LENGTH_SHORT).show()
        return
    }
    sendButton.isEnabled = false
    lifecycleScope.launch {
        val ok = runCatching { repo.createComment(subjectId, subjectTitle, content, replyTo) }.getOrDefault(false)
        sendButton.isEnabled = true
        if (ok) {
            input.setText("")
            Toast.makeText(this@sendCommentFromInput, "${action}成功", Toast.LENGTH_SHORT).show()
            onSent()
        } else {
            Toast.makeText(this@sendCommentFromInput, "${action}失败", Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Page-by-page loading of a list screen: [load] fetches the first page (refresh) or the next one,
 * never two at once and never past the last page, keeps the loaded rows in [items] and calls
 * [show]. A failed refresh empties [items] and calls [showRefreshFailed]; a failed load toasts the
 * error's message, or [failureText], unless that is null.
 */
internal class PagedListLoader<T>(
    private val activity: AppCompatActivity,
    private val swipeRefresh: SwipeRefreshLayout,
    /** Shown while a first page loads without the pull-to-refresh spinner; null for none. */
    private val loadingView: View?,
    private val failureText: String?,
    private val fetchPage: suspend (page: Int) -> Pair<List<T>, Boolean>,
    private val show: () -> Unit,
    private val showRefreshFailed: () -> Unit = show
) {
    val items = mutableListOf<T>()
    private var currentPage = 1
    private var hasMore = false
    private var isLoading = false

    val canLoadMore: Boolean get() = hasMore && !isLoading

    fun load(refresh: Boolean) {
        if (isLoading) return
        if (!refresh && !hasMore) return
        isLoading = true
        val page = if (refresh) 1 else currentPage + 1
        if (refresh && items.isEmpty() && !swipeRefresh.isRefreshing) {
            loadingView?.visibility = View.VISIBLE
        }
        activity.lifecycleScope.launch {
            try {
                val (rows, more) = fetchPage(page)
                if (refresh) items.clear()
                items.addAll(rows)
                hasMore = more
                currentPage = page
                show()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (refresh) {
                    items.clear()
                    showRefreshFailed()
                }
                if (failureText != null) Toast.makeText(activity, e.message ?: failureText, Toast.LENGTH_SHORT).show()
            } finally {
                isLoading = false
                swipeRefresh.isRefreshing = false
                loadingView?.visibility = View.GONE
            }
        }
    }
}
