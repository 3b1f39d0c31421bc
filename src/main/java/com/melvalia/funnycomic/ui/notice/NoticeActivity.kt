/*
 * Shows a paged list of notice messages from NoticeViewModel in an edge-to-edge screen. Three
 * coroutines collect the view model's messages, isLoading and error flows and keep the adapter,
 * empty state, spinner and retry button in step with them. The view model and adapter are created
 * before the setup steps use them, and the observers are attached before loadInitial starts the
 * first fetch. Tapping a message marks it read, then either opens its content as a URI or opens
 * MessageDetailActivity.
 */
package com.melvalia.funnycomic.ui.notice

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.data.local.MessageReadStore
import com.melvalia.funnycomic.data.model.NoticeMessage
import com.melvalia.funnycomic.databinding.ActivityNoticeBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NoticeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNoticeBinding
    private lateinit var viewModel: NoticeViewModel
    private lateinit var adapter: NoticeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window draws under the system bars, so applyInsets has to pad the top bar and list
        // by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        binding = ActivityNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[NoticeViewModel::class.java]
        adapter = NoticeAdapter { msg -> onMessageClick(msg) }

        applyInsets()
        setupTopBar()
        setupList()
        observeViewModel()

        viewModel.loadInitial()
    }

    private fun applyInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // The top padding is rebuilt from the status bar height on every inset pass, so it
            // never adds up. For example, a 63px status bar at density 2.75 gives 63 + 22 = 85px.
            binding.topBar.setPadding(
                binding.topBar.paddingLeft,
                statusTop + dpToPx(8),
                binding.topBar.paddingRight,
                binding.topBar.paddingBottom
            )
            binding.rvNotices.setPadding(
                binding.rvNotices.paddingLeft,
                binding.rvNotices.paddingTop,
                binding.rvNotices.paddingRight,
                navBottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun setupTopBar() {
        binding.btnBack.setOnClickListener { finish() }
    }

    private fun setupList() {
        binding.rvNotices.layoutManager = LinearLayoutManager(this)
        binding.rvNotices.adapter = adapter

        binding.rvNotices.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val lm = rv.layoutManager as LinearLayoutManager
                val last = lm.findLastVisibleItemPosition()
                // Request the next page once within 3 items of the end
                if (last >= lm.itemCount - 3) viewModel.loadMore()
            }
        })

        binding.btnRetry.setOnClickListener { viewModel.loadInitial() }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.messages.collectLatest { list ->
                adapter.submitList(list)
                // The empty state reads a snapshot of isLoading taken when each list is emitted.
                binding.emptyState.isVisible = list.isEmpty() && !viewModel.isLoading.value
            }
        }
        lifecycleScope.launch {
            viewModel.isLoading.collectLatest { loading ->
                binding.pbLoading.isVisible = loading && adapter.itemCount == 0
            }
        }
        lifecycleScope.launch {
            viewModel.error.collectLatest { err ->
                if (err != null && adapter.itemCount == 0) {
                    binding.emptyState.isVisible = true
                    binding.tvEmptyHint.text = err
                    binding.btnRetry.isVisible = true
                } else {
                    binding.btnRetry.isVisible = false
                    if (err == null) {
                        binding.tvEmptyHint.text = "暂无消息"
                    }
                }
            }
        }
    }

    private fun onMessageClick(msg: NoticeMessage) {
        MessageReadStore.markRead(msg.id)
        // Every row is rebound, so the newly read row redraws in its read state.
        adapter.notifyDataSetChanged()

        when (msg.type) {
            // For type 2, the content is treated as a URI. runCatching drops any failure to start
            // the view intent.
            2 -> {
                runCatching {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(msg.content)))
                }
            }
            else -> {
                val intent = Intent(this, MessageDetailActivity::class.java).apply {
                    putExtra("extra_title", msg.title)
                    putExtra("extra_content", msg.content)
                    putExtra("extra_time", msg.publishTime)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * The result is truncated, so 8dp at density 2.75 gives 22px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
