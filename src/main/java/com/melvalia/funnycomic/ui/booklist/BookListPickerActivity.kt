/*
 * Lets the user pick book lists from two tabs, their own and the ones they collected, and returns
 * the picks as a JSON array. Preselected lists from the launching Intent seed one shared map keyed
 * by id. Both adapters report every toggle through a single callback, which applies the optional
 * cap and refreshes the confirm label. Each tab loads its first page in a coroutine and then marks
 * the items already in the map, and confirming serializes the map's values into the result extra.
 */
package com.melvalia.funnycomic.ui.booklist

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.repository.BookListRepository
import com.melvalia.funnycomic.databinding.ActivityBooklistPickerBinding
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * 书单选择器 Activity
 * 让用户选择已有的书单（自建 + 收藏）
 *
 * 支持预选、多选、可选的数量上限，以 JSON 返回选中的书单
 */
class BookListPickerActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_PRESELECTED_JSON = "preselected_json"
        const val EXTRA_RESULT_JSON = "result_json"
        const val EXTRA_MAX_COUNT = "max_count"

        const val TAB_CREATED = 0
        const val TAB_COLLECTED = 1

        /** 构建选择器的启动 Intent（可带预选） */
        fun startForResult(context: Context, preselectedJson: String?, maxCount: Int = 0): Intent {
            return Intent(context, BookListPickerActivity::class.java).apply {
                preselectedJson?.let { putExtra(EXTRA_PRESELECTED_JSON, it) }
                if (maxCount > 0) putExtra(EXTRA_MAX_COUNT, maxCount)
            }
        }
    }

    private lateinit var binding: ActivityBooklistPickerBinding
    private val repo = BookListRepository()

    /**
     * Zero means unlimited. It is read from the Intent in onCreate, before any toggle can reach
     * the shared callback.
     */
    private var maxCount = 0

    // 全局选中状态 map（key=bookList.id）
    private val allSelected = mutableMapOf<String, BookListItem>()

    // 两个 adapter（分别对应 已创建 / 已收藏）
    private lateinit var createdAdapter: BookListPickerAdapter
    private lateinit var collectedAdapter: BookListPickerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the insets listener below pads the toolbar and
        // both bottom panels to keep them clear of the bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true

        binding = ActivityBooklistPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 适配状态栏和导航栏
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            // 状态栏
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // 导航栏
            val bottomPadding = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // 更新 toolbar 的 top padding
            binding.lyToolbar.updatePadding(top = statusBarHeight + 4.dpToPx())
            // 更新底部面板的 bottom padding
            binding.panelCreated.updatePadding(bottom = bottomPadding)
            binding.panelCollected.updatePadding(bottom = bottomPadding)
            // The insets are returned as they came, not consumed.
            insets
        }

        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 0)

        // 解析预选数据
        intent.getStringExtra(EXTRA_PRESELECTED_JSON)?.let { json ->
            val existing = Gson().fromJson(json, Array<BookListJson>::class.java)
            // The JSON carries only id, title and cover, so the other fields are filled with
            // blanks. A preselected item returned untouched therefore goes back with an empty
            // description. Duplicate ids collapse to the last entry.
            for (item in existing) {
                allSelected[item.id] = BookListItem(
                    id = item.id,
                    title = item.title,
                    coverUrl = item.coverUrl,
                    description = "",
                    authorAvatarUrl = "",
                    authorName = "",
                    isVerified = false,
                    collectCount = "0",
                    comicCount = 0,
                    thumbUrls = emptyList()
                )
            }
        }

        // The adapters must exist before the loads run. setupButtons also sets the label from the
        // preselection, so two preselected lists show 确定(2) at once.
        setupAdapters()
        setupTabs()
        setupButtons()

        // 加载两个 Tab 的数据
        loadCreated()
        loadCollected()
    }

    private fun setupAdapters() {
        // Returns whether the toggle is accepted. With maxCount 3 and three already held,
        // selecting a fourth shows the toast and returns false, while deselecting is always
        // accepted. Both adapters share this map, so a list present in both tabs counts once.
        val onCountCallback: (BookListItem, Boolean) -> Boolean = { item, isSelected ->
            if (isSelected) {
                if (maxCount > 0 && allSelected.size >= maxCount) {
                    Toast.makeText(this, "最多引用${maxCount}部", Toast.LENGTH_SHORT).show()
                    false
                } else {
                    allSelected[item.id] = item
                    updateConfirmButton()
                    true
                }
            } else {
                allSelected.remove(item.id)
                updateConfirmButton()
                true
            }
        }

        createdAdapter = BookListPickerAdapter(onCountCallback)
        binding.rvCreated.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvCreated.adapter = createdAdapter

        collectedAdapter = BookListPickerAdapter(onCountCallback)
        binding.rvCollected.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvCollected.adapter = collectedAdapter
    }

    private fun setupTabs() {
        binding.tabCreated.setOnClickListener { switchTab(TAB_CREATED) }
        binding.tabCollected.setOnClickListener { switchTab(TAB_COLLECTED) }
        // The created tab is shown first.
        switchTab(TAB_CREATED)
    }

    private fun switchTab(tabIndex: Int) {
        val isCreated = tabIndex == TAB_CREATED

        binding.panelCreated.visibility = if (isCreated) View.VISIBLE else View.GONE
        binding.panelCollected.visibility = if (isCreated) View.GONE else View.VISIBLE

        // Tab 样式
        binding.tabCreated.setTextColor(Color.parseColor(if (isCreated) "#4eace7" else "#999999"))
        // The paint is changed directly, so invalidate forces a redraw with the new weight.
        binding.tabCreated.paint.isFakeBoldText = isCreated
        binding.tabCreated.invalidate()
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab row does not shift
        // when switching.
        binding.indicatorCreated.visibility = if (isCreated) View.VISIBLE else View.INVISIBLE

        binding.tabCollected.setTextColor(Color.parseColor(if (isCreated) "#999999" else "#4eace7"))
        binding.tabCollected.paint.isFakeBoldText = !isCreated
        binding.tabCollected.invalidate()
        binding.indicatorCollected.visibility = if (isCreated) View.INVISIBLE else View.VISIBLE
    }

    private fun setupButtons() {
        binding.btnBack.setOnClickListener { finish() }

        binding.btnConfirm.setOnClickListener {
            returnResult()
        }

        updateConfirmButton()
    }

    /**
     * Truncates toward zero. For example, 4 dp at density 2.75 becomes 11 px.
     */
    private fun Int.dpToPx(): Int = (this * resources.displayMetrics.density).toInt()

    private fun loadCreated() {
        // 加载用户自己创建的书单
        val userId = UserSession.userId.value
        // With no logged-in user nothing loads, and the empty view keeps its layout default.
        if (userId.isNullOrBlank()) return

        lifecycleScope.launch {
            val result = kotlin.runCatching {
                // Only page 1 is requested, and the second element of the returned pair is
                // ignored.
                repo.listBySelfCreate(userId, 1)
            }
            if (result.isSuccess) {
                val (items, _) = result.getOrThrow()
                createdAdapter.setItems(items)
                // Runs after setItems, so items chosen earlier, whether preselected or picked in
                // the other tab, show as selected here.
                createdAdapter.mergeExistingSelection(allSelected.keys)
                binding.tvCreatedEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
            if (result.isFailure) {
                // On failure the empty view doubles as the error message.
                binding.tvCreatedEmpty.visibility = View.VISIBLE
                binding.tvCreatedEmpty.text = "加载失败"
            }
        }
    }

    /**
     * Same flow as loadCreated, but for collected lists and their own adapter and empty view.
     */
    private fun loadCollected() {
        // 加载用户收藏的书单
        val userId = UserSession.userId.value
        if (userId.isNullOrBlank()) return

        lifecycleScope.launch {
            val result = kotlin.runCatching {
                repo.listBySelfCollect(userId, 1)
            }
            if (result.isSuccess) {
                val (items, _) = result.getOrThrow()
                collectedAdapter.setItems(items)
                collectedAdapter.mergeExistingSelection(allSelected.keys)
                binding.tvCollectedEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
            if (result.isFailure) {
                binding.tvCollectedEmpty.visibility = View.VISIBLE
                binding.tvCollectedEmpty.text = "加载失败"
            }
        }
    }

    private fun returnResult() {
        // mutableMapOf keeps insertion order, so preselected lists come first, then picks in click
        // order. A list deselected and then reselected moves to the end.
        val result = allSelected.values.map { item ->
            BookListJson(
                id = item.id,
                title = item.title,
                coverUrl = item.coverUrl,
                description = item.description,
                comicCount = item.comicCount
            )
        }

        val json = Gson().toJson(result)
        // With nothing selected the extra holds an empty JSON array, not null.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT_JSON, json))
        finish()
    }

    private fun updateConfirmButton() {
        val count = allSelected.size
        binding.btnConfirm.text = if (count > 0) "确定($count)" else "确定"
    }

    /**
     * The same shape is used to parse the preselection and to build the result, so a caller can
     * feed a previous result straight back in as the preselection.
     */
    data class BookListJson(
        val id: String,
        val title: String,
        val coverUrl: String,
        val description: String = "",
        val comicCount: Int = 0
    )
}
