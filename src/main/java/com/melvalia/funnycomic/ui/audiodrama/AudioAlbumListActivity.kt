/*
 * Shows a paged, three-column grid of audio dramas for one announcer, tag or category, chosen by
 * intent extras that the companion's start methods set. onCreate reads the extras, sets up an
 * edge-to-edge window and the grid, then loads the first page. After that, the scroll listener
 * asks for the next page whenever the list reaches its bottom. loadPage shares the items list, the
 * page counter and the hasNext and isLoading flags with the scroll listener, and isLoading stops
 * requests from overlapping. The top bar's height is only known after layout, so it is sent to the
 * adapter later as the header's top inset.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.repository.AudioDramaAlbumListRepository
import com.melvalia.funnycomic.databinding.ActivityAudioAlbumListBinding
import com.melvalia.funnycomic.ui.common.ScrollTopBarHelper
import kotlinx.coroutines.launch

class AudioAlbumListActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_LIST_TYPE = "extra_list_type"
        private const val EXTRA_ENTITY_ID = "extra_entity_id"
        private const val EXTRA_ENTITY_NAME = "extra_entity_name"
        /**
         * The grid, the span lookup and the column math in GridSpacingDecoration all read this
         * value, so changing it changes all three together.
         */
        private const val SPAN_COUNT = 3

        /**
         * These values travel in EXTRA_LIST_TYPE. loadPage treats any value other than announcer
         * or tag as category, and onCreate falls back to announcer when the extra is missing.
         */
        const val TYPE_ANNOUNCER = "announcer"
        const val TYPE_TAG = "tag"
        const val TYPE_CATEGORY = "category"

        /**
         * The name defaults to empty, which leaves the top bar title blank. The id is what
         * matters: a blank id shows the missing-info state and nothing is loaded.
         */
        fun startForAnnouncer(context: Context, announcerId: String, announcerName: String = "") {
            context.startActivity(
                Intent(context, AudioAlbumListActivity::class.java)
                    .putExtra(EXTRA_ENTITY_ID, announcerId)
                    .putExtra(EXTRA_ENTITY_NAME, announcerName)
                    .putExtra(EXTRA_LIST_TYPE, TYPE_ANNOUNCER)
            )
        }

        fun startForTag(context: Context, tagId: String, tagName: String = "") {
            context.startActivity(
                Intent(context, AudioAlbumListActivity::class.java)
                    .putExtra(EXTRA_ENTITY_ID, tagId)
                    .putExtra(EXTRA_ENTITY_NAME, tagName)
                    .putExtra(EXTRA_LIST_TYPE, TYPE_TAG)
            )
        }

        fun startForCategory(context: Context, categoryId: String, categoryName: String = "") {
            context.startActivity(
                Intent(context, AudioAlbumListActivity::class.java)
                    .putExtra(EXTRA_ENTITY_ID, categoryId)
                    .putExtra(EXTRA_ENTITY_NAME, categoryName)
                    .putExtra(EXTRA_LIST_TYPE, TYPE_CATEGORY)
            )
        }
    }

    private lateinit var binding: ActivityAudioAlbumListBinding
    private val repository = AudioDramaAlbumListRepository()
    private val items = mutableListOf<AudioDrama>()

    private lateinit var adapter: AudioAlbumListAdapter

    private var entityId = ""
    private var entityName = ""
    private var listType = TYPE_ANNOUNCER
    /**
     * This is the next page to request. A reset sets it to 1, and each success adds one. A failure
     * leaves it unchanged, so the next attempt asks for the same page again.
     */
    private var page = 1
    /**
     * Stays false until a successful page says otherwise, so the scroll listener cannot request
     * more before the first page arrives.
     */
    private var hasNext = false
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars. applyInsets then adds the bar sizes back as
        // padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        binding = ActivityAudioAlbumListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        entityId = intent.getStringExtra(EXTRA_ENTITY_ID).orEmpty()
        entityName = intent.getStringExtra(EXTRA_ENTITY_NAME).orEmpty()
        listType = intent.getStringExtra(EXTRA_LIST_TYPE) ?: TYPE_ANNOUNCER

        applyInsets()
        setupGrid()
        binding.btnBack.setOnClickListener { finish() }

        if (entityId.isBlank()) {
            showState("信息缺失")
        } else {
            loadPage(reset = true)
        }
    }

    private fun applyInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // For example, a 48px status bar at density 2 gives 48 + 16 = 64px of top padding.
            binding.topBar.updatePadding(top = statusInsets.top + dpToPx(8))
            binding.rvAlbums.updatePadding(bottom = navigationInsets.bottom + dpToPx(12))
            // Posting waits for the next layout pass, so topBar.height already includes the new
            // padding when it is read.
            binding.topBar.post { updateHeaderTopInset() }

            insets
        }
    }

    private fun setupGrid() {
        binding.tvTopBarTitle.text = entityName
        // The category type falls into else and gets an empty subtitle.
        val subtitle = when (listType) {
            TYPE_ANNOUNCER -> "CV"
            TYPE_TAG -> "标签"
            else -> ""
        }
        adapter = AudioAlbumListAdapter(entityName, subtitle, "") {
            AudioDramaDetailActivity.start(this, it.id)
        }
        val layoutManager = GridLayoutManager(this, SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Header and footer take all 3 spans, while each album takes 1, so the albums
                    // fill rows of three.
                    val type = adapter.getItemViewType(position)
                    // Header (0) and footer (2) span the full row
                    return if (type == AudioAlbumListAdapter.TYPE_HEADER || type == AudioAlbumListAdapter.TYPE_FOOTER) SPAN_COUNT else 1
                }
            }
        }
        binding.rvAlbums.apply {
            this.layoutManager = layoutManager
            adapter = this@AudioAlbumListActivity.adapter
            // The guard keeps a second decoration from being added if this runs again, which would
            // double the offsets.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    GridSpacingDecoration(spacing = dpToPx(20), edge = dpToPx(16))
                )
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    val offset = rv.computeVerticalScrollOffset()
                    ScrollTopBarHelper.update(
                        binding.topBar,
                        binding.tvTopBarTitle,
                        null,
                        offset,
                        dpToPx(150)
                    )
                    // Upward or sideways scrolls never load a page. canScrollVertically(1) being
                    // false means the list has reached its bottom.
                    if (dy <= 0) return
                    if (rv.canScrollVertically(1).not()) {
                        if (hasNext && !isLoading) loadPage(reset = false)
                    }
                }
            })
        }
        // Sets the top bar to its offset-0 look before the user has scrolled at all.
        ScrollTopBarHelper.update(
            binding.topBar,
            binding.tvTopBarTitle,
            null,
            0,
            dpToPx(150)
        )
        binding.topBar.post { updateHeaderTopInset() }
    }

    private fun loadPage(reset: Boolean) {
        // Any call made while a request is running is dropped, and this includes a reset.
        if (isLoading) return
        isLoading = true
        // A reset empties the list and shows the centered loading text. A load-more keeps the
        // items and shows its progress text in the footer instead.
        if (reset) {
            page = 1
            items.clear()
            adapter.updateFooterMessage("")
            adapter.updateItems(emptyList())
            binding.rvAlbums.scrollToPosition(0)
            showState("加载中...")
        } else {
            adapter.updateFooterMessage("加载更多...")
            showState("")
        }

        lifecycleScope.launch {
            val result = when (listType) {
                TYPE_ANNOUNCER -> repository.getByAnnouncer(entityId, page)
                TYPE_TAG -> repository.getByTag(entityId, page)
                else -> repository.getByCategory(entityId, page)
            }
            result
                .onSuccess { pageResult ->
                    if (reset) items.clear()
                    items.addAll(pageResult.items)
                    hasNext = pageResult.hasNext
                    page += 1
                    adapter.updateItems(items.toList())
                    // The footer stays blank when there are no items or more pages remain. The end
                    // text appears only once a last page has arrived and at least one item is
                    // shown.
                    adapter.updateFooterMessage(if (items.isEmpty()) "" else if (hasNext) "" else "没有更多了")
                    showState(if (items.isEmpty()) "暂无作品" else "")
                }
                .onFailure {
                    val message = it.message ?: "加载失败"
                    // A first-page error is shown in the center state view. A load-more error goes
                    // to the footer, and the state view is hidden.
                    if (reset) showState(message) else adapter.updateFooterMessage(message)
                    if (!reset) showState("")
                }
            // This is reached after either branch, so a failed request still frees the next load.
            isLoading = false
        }
    }

    private fun showState(message: String) {
        binding.tvState.text = message
        // A blank message hides the state view instead of showing empty text.
        binding.tvState.isVisible = message.isNotBlank()
    }

    private fun updateHeaderTopInset() {
        // Callbacks posted from applyInsets can run before setupGrid assigns the adapter, and this
        // line returns early in that case. A height of 0 means the top bar has not been laid out
        // yet.
        if (!::adapter.isInitialized) return
        if (binding.topBar.height > 0) {
            adapter.updateHeaderTopInset(binding.topBar.height + dpToPx(12))
        }
    }

    /**
     * The result is truncated, so 12dp at density 2.75 gives 33px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * Adds horizontal gaps only to album cells. The outer columns get the edge margin, and
     * neighbouring cells each give half the spacing, so every inner gap is one full spacing wide.
     */
    private inner class GridSpacingDecoration(
        private val spacing: Int,
        private val edge: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // This returns early when the view has no adapter position.
            if (position == RecyclerView.NO_POSITION) return
            // Only album items (view type 1) get column spacing
            if (adapter.getItemViewType(position) != AudioAlbumListAdapter.TYPE_ITEM) return

            // Position 0 is the header, so albums start at index 0 from position 1
            val index = position - 1
            // Subtracting 1 accounts for the header at position 0. For example, position 4 gives
            // index 3, which is column 0, so the cell gets the edge on its left and half the
            // spacing on its right.
            val column = index % SPAN_COUNT
            outRect.left = if (column == 0) edge else spacing / 2
            outRect.right = if (column == SPAN_COUNT - 1) edge else spacing / 2
        }
    }
}
