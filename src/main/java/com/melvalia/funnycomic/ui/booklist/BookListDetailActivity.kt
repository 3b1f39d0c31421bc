/*
 * Shows one book list's detail page: the header, stats, creator and description are first drawn
 * from the intent extras that start() packs, and then, when an id is present, a server fetch
 * through BookListRepository replaces the stats and fills the 2×2 cover header and the
 * three-column comic grid. The collect button's state comes from the local book_list_collect
 * table, read on entry and again after each fetch. A toggle flips the button at once, calls the
 * repository, and writes the local row only if the call succeeds; if it fails, the button is
 * rolled back. The owner flag from the intent chooses between Edit and Collect and controls the
 * public/private tag. A bottom sheet leads to a report form whose reason index and optional text
 * go to the repository.
 */
package com.melvalia.funnycomic.ui.booklist

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.repository.BookListRepository
import com.melvalia.funnycomic.data.repository.formatBookListCount
import com.melvalia.funnycomic.databinding.ActivityBookListDetailBinding
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.BookListCollectEntity
import com.melvalia.funnycomic.ui.common.ScrollTopBarHelper
import com.melvalia.funnycomic.ui.common.adapter.ComicGridAdapter
import com.melvalia.funnycomic.ui.common.decoration.GridHorizontalSpacingDecoration
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import com.melvalia.funnycomic.ui.login.LoginActivity
import com.melvalia.funnycomic.util.AppLog
import com.melvalia.funnycomic.util.AuthorAvatarUtils
import com.melvalia.funnycomic.widget.NoRippleCardView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

// Intent extra keys
private const val EXTRA_DB_ID = "bl_db_id"
private const val EXTRA_TITLE = "bl_title"
private const val EXTRA_DESC = "bl_desc"
private const val EXTRA_COVER = "bl_cover"
private const val EXTRA_AUTHOR = "bl_author"
private const val EXTRA_AUTHOR_AVATAR = "bl_author_avatar"
/**
 * Read in two places, the edit launch and bindData, and both default to true when it is absent.
 */
private const val EXTRA_IS_PUBLIC = "bl_is_public"
private const val EXTRA_COLLECT = "bl_collect"
private const val EXTRA_COUNT = "bl_count"
/**
 * Read in onCreate, bindData and refreshDetail, each defaulting to false, so a caller that omits
 * it gets the visitor layout with Collect and no public/private tag.
 */
private const val EXTRA_IS_OWNER = "bl_is_owner"

/**
 * 书单详情页
 *   - 顶部工具栏（返回 + 标题渐显 + 分享）
 *   - 2x2 封面 + 标题 + 创作者 + 简介
 *   - 收藏/编辑按钮
 *   - 主体：作品列表
 */
class BookListDetailActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or helper touches it; every later method depends on
     * it being set.
     */
    private lateinit var binding: ActivityBookListDetailBinding
    /**
     * Lateinit, assigned in setupComicGrid; refreshDetail calls updateItems on it, so the grid
     * must be set up before the fetch can finish.
     */
    private lateinit var comicAdapter: ComicGridAdapter

    /**
     * Starts empty and is replaced only by refreshDetail, so Edit tapped before the fetch
     * finishes, or after it fails, passes an empty list to the edit screen.
     */
    private var currentComics: List<Comic> = emptyList()

    /**
     * Mirrors what the button shows; it is set from the local DB and set ahead of the network
     * result by toggleBookListCollect, which restores it on failure.
     */
    private var isCollected = false
    /** 编辑页返回 RESULT_OK 时关闭详情页 */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // Any other result code, including a cancelled edit, leaves this page open.
            finish()
        }
    }

    /**
     * Every collect, cancel, report and detail request on this page goes through this one
     * repository instance.
     */
    private val repo = BookListRepository()
    /**
     * An empty id means none was passed; the detail fetch, the local collect lookup, collect
     * toggling and report submission are then all skipped.
     */
    private var bookListId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 沉浸式：内容延伸到状态栏
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        // The status bar is transparent over light content, so its icons are switched to the dark
        // style.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        binding = ActivityBookListDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Padding is set from the insets rather than added to them, so repeated inset dispatches
        // do not pile up; e.g. a 72 px status bar at density 3 gives the top bar 72 + 36 = 108 px
        // of top padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // The bottom navigation inset becomes the scroll view's bottom padding so the last
            // grid row can scroll above the navigation bar.
            val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // 工具栏补偿状态栏高度（额外加 12dp）
            binding.topBar.setPadding(
                binding.topBar.paddingLeft,
                statusBarHeight + 12.dpToPx(),
                binding.topBar.paddingRight,
                binding.topBar.paddingBottom
            )
            // NestedScrollView 补偿导航栏高度
            binding.nestedScrollView.setPadding(
                binding.nestedScrollView.paddingLeft,
                binding.nestedScrollView.paddingTop,
                binding.nestedScrollView.paddingRight,
                navBarHeight
            )
            // The insets are returned unconsumed so child views still receive them.
            insets
        }

        // A missing extra becomes an empty string, which the rest of the page treats as "no id".
        bookListId = intent.getStringExtra(EXTRA_DB_ID) ?: ""

        // 返回
        binding.btnBack.setOnClickListener { finish() }
        // 分享
        binding.btnShare.setOnClickListener { showShareOrReportDialog() }
        // 我的创作：显示「编辑」、隐藏「收藏」；他人或访客：显示「收藏」、隐藏「编辑」
        val isOwner = intent.getBooleanExtra(EXTRA_IS_OWNER, false)
        // Owners see only Edit and everyone else sees only Collect, so the two buttons are never
        // visible together.
        binding.btnEdit.visibility = if (isOwner) View.VISIBLE else View.GONE
        binding.btnCollect.visibility = if (isOwner) View.GONE else View.VISIBLE
        // 编辑按钮
        binding.btnEdit.setOnClickListener {
            // These come from the intent, not from refreshDetail, so the edit screen always starts
            // from the values this page was opened with; only the comic list reflects the server
            // data.
            val title       = intent.getStringExtra(EXTRA_TITLE) ?: ""
            val description = intent.getStringExtra(EXTRA_DESC) ?: ""
            val isPublic    = intent.getBooleanExtra(EXTRA_IS_PUBLIC, true)
            editLauncher.launch(CreateBookListActivity.intentForEdit(
                this,
                bookListId,
                title,
                description,
                isPublic,
                currentComics
            ))
        }
        // 收藏
        setupCollectButton()
        // 展开/收起简介
        setupDescToggle()

        // 滚动时标题渐显
        ScrollTopBarHelper.attach(
            binding.topBar,
            binding.tvTopBarTitle,
            null,
            binding.nestedScrollView,
            200.dpToPx()
        ) { _ ->
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }

        // setupComicGrid must run before refreshDetail, because the fetch coroutine calls
        // comicAdapter.updateItems and an unset lateinit would throw.
        bindData()
        setupComicGrid()

        // Without an id, the page shows only what the intent carried.
        if (bookListId.isNotEmpty()) refreshDetail()
    }

    /**
     * 加载收藏状态并绑定收藏按钮点击。
     */
    private fun setupCollectButton() {
        // 进入页面立即从本地 DB 读取收藏状态渲染按钮
        if (bookListId.isNotEmpty()) {
            // The lookup runs in lifecycleScope, so its result is dropped if the activity is
            // destroyed first.
            lifecycleScope.launch {
                val collected = AppDatabase.getInstance(this@BookListDetailActivity)
                    .bookListCollectDao().getIsCollected(bookListId)
                // Null means there is no local row for this list; the button then keeps its
                // current look and isCollected stays false.
                if (collected != null) {
                    isCollected = collected
                    updateCollectButton()
                }
            }
        }

        binding.btnCollect.setOnClickListener {
            // Comparing with != true treats a null session value as logged out.
            if (UserSession.isLoggedIn.value != true) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // A logged-in user with no id gets no feedback; the click does nothing.
            if (bookListId.isEmpty()) return@setOnClickListener

            // Computed before the dialog opens, so the confirm callback toggles to the state that
            // was intended at click time.
            val newCollected = !isCollected

            // Uncollecting changes nothing until the dialog's positive button is pressed;
            // collecting applies at once and shows a success toast.
            if (isCollected) {
                // 取消收藏需要用户二次确认
                TwoButtonDialog.show(
                    supportFragmentManager,
                    title = "取消收藏",
                    message = "确定取消收藏这个书单吗？",
                    positiveText = "取消收藏",
                    negativeText = "再想想",
                    onPositive = { toggleBookListCollect(newCollected) }
                )
            } else {
                // 收藏直接生效
                toggleBookListCollect(newCollected) {
                    // This runs only after the server call and the local write both succeed.
                    Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 发起收藏/取消收藏请求：先刷新按钮，再异步提交。
     *
     * @param newCollected  目标收藏状态
     * @param onSuccess     成功回调（取消收藏场景传 null）
     */
    private fun toggleBookListCollect(
        newCollected: Boolean,
        onSuccess: (() -> Unit)? = null
    ) {
        // The button is updated before the request returns; onRollback restores the opposite state
        // if the request fails.
        isCollected = newCollected
        updateCollectButton()
        lifecycleScope.launch {
            toggleBookListCollectRequest(
                bookListId = bookListId,
                expectedCollected = newCollected,
                onSuccess = onauto@{
                    // Optional, because the uncollect path passes no success action.
                    onSuccess?.invoke()
                },
                onRollback = {
                    isCollected = !newCollected
                    updateCollectButton()
                }
            )
        }
    }

    /**
     * 提交收藏/取消收藏：接口成功后写入本地 book_list_collect，再回调 onSuccess；
     * 失败时回调 onRollback 并提示。
     */
    private suspend fun toggleBookListCollectRequest(
        bookListId: String,
        expectedCollected: Boolean,
        onSuccess: () -> Unit,
        onRollback: () -> Unit
    ) {
        // Any exception thrown by the repository call is captured here instead of crashing the
        // coroutine; the expected state selects collect or cancelCollect.
        val result = runCatching {
            if (expectedCollected) repo.collect(bookListId) else repo.cancelCollect(bookListId)
        }
        // The local write happens only after a successful call, so a failed request never changes
        // the stored state.
        result.onSuccess {
            // The local row is what the detail page and the bookshelf read back as the collect
            // state.
            AppDatabase.getInstance(this@BookListDetailActivity)
                .bookListCollectDao().upsert(BookListCollectEntity(bookListId, expectedCollected))
            onSuccess()
        }.onFailure { e ->
            onRollback()
            // The exception's own message is shown when it has one; otherwise a generic failure
            // text is shown.
            Toast.makeText(this, e.message ?: "操作失败，请稍后再试", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only renders isCollected; every path that changes the flag calls this afterwards.
     */
    private fun updateCollectButton() {
        AppLog.i("isCollected","详情页收藏数据：${isCollected}")
        if (isCollected) {
            binding.btnCollect.text = "已收藏"
            binding.btnCollect.setBackgroundResource(R.drawable.bg_gray_button)
        } else {
            binding.btnCollect.text = "收藏"
            binding.btnCollect.setBackgroundResource(R.drawable.bg_pink_button)
        }
    }

    /** 底部弹窗：举报书单 */
    private fun showShareOrReportDialog() {
        // The sheet is built in code with no layout file, and it has a single action that leads on
        // to the report form.
        val dialog = BottomSheetDialog(this)
        val dp = resources.displayMetrics.density
        // Converts dp to pixels and truncates the result, e.g. 16 dp at density 2.75 gives 44 px.
        fun Int.dp2px() = (this * dp).toInt()

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, 8.dp2px(), 0, 16.dp2px())
        }

        // 举报选项
        val reportItem = TextView(this).apply {
            text = "举报书单"
            textSize = 16f
            setTextColor(Color.parseColor("#1A1A1A"))
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(20.dp2px(), 16.dp2px(), 20.dp2px(), 16.dp2px())
            setOnClickListener {
                // The first sheet is dismissed before the second one opens, so the two sheets
                // never stack.
                dialog.dismiss()
                showReportDialog()
            }
        }
        layout.addView(reportItem)

        val divider = View(this).apply {
            setBackgroundColor(Color.parseColor("#F5F5F5"))
            // The divider's height is a raw 1 pixel, not 1 dp.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1
            )
        }
        layout.addView(divider)

        // 取消
        val cancelItem = TextView(this).apply {
            text = "取消"
            textSize = 16f
            setTextColor(Color.parseColor("#999999"))
            gravity = android.view.Gravity.CENTER
            setPadding(20.dp2px(), 16.dp2px(), 20.dp2px(), 16.dp2px())
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = 8.dp2px() }
            layoutParams = lp
            setOnClickListener { dialog.dismiss() }
        }
        layout.addView(cancelItem)

        dialog.setContentView(layout)
        dialog.show()
    }

    private fun showReportDialog() {
        // Positions 0 to 3 become the RadioButton ids below and the reason index sent to the
        // server; "其它" is added separately with id 4.
        val options = arrayOf("低俗涉黄", "涉及引流", "人身攻击", "文本违规")
        // Starts at 0 to match the first button, which is checked by default, so submitting
        // without touching the group reports reason 0.
        var selectedIndex = 0

        val dialog = BottomSheetDialog(this)
        val dp = resources.displayMetrics.density
        fun Int.dp2px() = (this * dp).toInt()

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(20.dp2px(), 16.dp2px(), 20.dp2px(), 20.dp2px())
        }

        TextView(this).apply {
            text = "举报原因"
            textSize = 17f
            setTextColor(Color.parseColor("#1A1A1A"))
            setTypeface(null, android.graphics.Typeface.BOLD)
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = 12.dp2px() }
        }.also { layout.addView(it) }

        // 字数提示（右对齐，初始隐藏）
        val counterView = TextView(this).apply {
            // Shown only after text is typed; the TextWatcher below keeps it in sync.
            text = "0/50"
            textSize = 12f
            setTextColor(Color.parseColor("#999999"))
            gravity = android.view.Gravity.END
            visibility = View.GONE
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = 4.dp2px() }
        }

        // 文本输入框
        val et = EditText(this).apply {
            hint = "请输入举报原因（最多50字）"
            textSize = 14f
            setTextColor(Color.parseColor("#333333"))
            setHintTextColor(Color.parseColor("#BBBBBB"))
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 3
            maxLines = 5
            gravity = android.view.Gravity.TOP or android.view.Gravity.START
            setPadding(12.dp2px(), 10.dp2px(), 12.dp2px(), 10.dp2px())
            // The filter caps input at 50 characters, so the counter never goes past 50/50.
            filters = arrayOf(InputFilter.LengthFilter(50))
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 8.dp2px().toFloat()
                setStroke(1.dp2px(), Color.parseColor("#E0E0E0"))
                setColor(Color.parseColor("#F9F9F9"))
            }
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = 8.dp2px() }
            // 监听输入，更新字数
            addTextChangedListener(object : android.text.TextWatcher {
                override fun afterTextChanged(s: android.text.Editable?) {
                    // Updates the count after each edit; null text counts as 0.
                    counterView.text = "${s?.length ?: 0}/50"
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // 输入文字时显示字数，清空时隐藏
                    counterView.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })
        }

        // RadioGroup 容器
        val radioGroup = RadioGroup(this).apply {
            orientation = LinearLayout.VERTICAL
            // 预设选项
            options.forEachIndexed { index, text ->
                RadioButton(this@BookListDetailActivity).apply {
                    // Using the index as the view id lets the group's checkedId serve directly as
                    // the reason index.
                    id = index
                    this.text = text
                    textSize = 15f
                    setTextColor(Color.parseColor("#333333"))
                    background = null
                    setPadding(4.dp2px(), 10.dp2px(), 4.dp2px(), 10.dp2px())
                    // Only the first preset starts checked, matching selectedIndex = 0.
                    isChecked = index == 0
                    addView(this)
                }
            }
            // "其它" 选项
            RadioButton(this@BookListDetailActivity).apply {
                // Id 4 follows the four preset ids, so "其它" is reported as reason type 4.
                id = 4
                text = "其它"
                textSize = 15f
                setTextColor(Color.parseColor("#333333"))
                background = null
                setPadding(4.dp2px(), 10.dp2px(), 4.dp2px(), 10.dp2px())
                addView(this)
            }
            // The local selectedIndex is captured by the submit click below, so it always reads
            // the latest choice.
            setOnCheckedChangeListener { _, checkedId ->
                selectedIndex = checkedId
            }
        }

        // Views are stacked in the order added: title, reasons, text box, counter, then the two
        // buttons.
        layout.addView(radioGroup)
        layout.addView(et)
        layout.addView(counterView)

        TextView(this).apply {
            text = "提交"
            textSize = 16f
            setTextColor(Color.WHITE)
            setTypeface(null, android.graphics.Typeface.BOLD)
            gravity = android.view.Gravity.CENTER
            setBackgroundResource(R.drawable.bg_pink_button)
            setOnClickListener {
                // The text is read and trimmed before the sheet is dismissed; whitespace-only
                // input ends up as an empty string.
                val reason = et.text.toString().trim()
                dialog.dismiss()
                // The sheet closes even when there is no id, but nothing is sent in that case.
                if (bookListId.isEmpty()) return@setOnClickListener
                lifecycleScope.launch {
                    // For every id from 0 to 4, reasonType equals selectedIndex.
                    val reasonType = if (selectedIndex == 4) 4 else selectedIndex
                    submitBookListReport(
                        bookListId = bookListId,
                        reasonType = reasonType,
                        customReason = reason
                    )
                }
            }
            // Both buttons are given a fixed height of 48 dp.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                48.dp2px()
            ).apply { topMargin = 16.dp2px() }
        }.also { layout.addView(it) }

        TextView(this).apply {
            text = "取消"
            textSize = 16f
            setTextColor(Color.parseColor("#999999"))
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                48.dp2px()
            ).apply { topMargin = 8.dp2px() }
            setOnClickListener { dialog.dismiss() }
        }.also { layout.addView(it) }

        dialog.setContentView(layout)
        dialog.show()
    }

    /**
     * 提交举报。reasonType 0-3 为预设原因，4 为「其它」；附加说明为空时不传。
     */
    private suspend fun submitBookListReport(bookListId: String, reasonType: Int, customReason: String) {
        // An empty reason is sent as null, so trimmed blank input means "no extra text"; failures
        // show the exception's message or a fallback.
        runCatching { repo.report(bookListId, reasonType, customReason.ifEmpty { null }) }
            .onSuccess { Toast.makeText(this, "举报成功，我们会尽快处理", Toast.LENGTH_SHORT).show() }
            .onFailure { e -> Toast.makeText(this, e.message ?: "举报失败，请稍后再试", Toast.LENGTH_SHORT).show() }
    }

    // ──────────────────────────────── 简介展开/收起 ────────────────────────────────

    private fun setupDescToggle() {
        // Captured by the click closure, so the state lives only as long as this listener and
        // always starts collapsed.
        var expanded = false
        binding.tvDescToggle.setOnClickListener {
            expanded = !expanded
            // Collapsed shows 3 lines; expanded removes the limit.
            binding.tvDesc.maxLines = if (expanded) Int.MAX_VALUE else 3
            binding.tvDescToggle.text = if (expanded) "收起 ∧" else "展开 ∨"
        }
    }

    /** 绑定完成后，根据描述文字实际行数决定"展开"按钮是否可见 */
    private fun refreshDescToggle() {
        // post 确保 TextView 完成布局后再判断行数
        binding.tvDesc.post {
            // Posting defers the check until after the next layout pass, when the TextView has a
            // layout to measure.
            val layout = binding.tvDesc.layout
            // 当总行数超过 maxLines 时才显示展开按钮；尚未布局时隐藏
            val exceeds = layout != null && layout.lineCount > binding.tvDesc.maxLines
            binding.tvDescToggle.visibility = if (exceeds) View.VISIBLE else View.GONE
        }
    }

    // ──────────────────────────────── 数据绑定与加载 ────────────────────────────────

    private fun bindData() {
        // Each missing string extra becomes an empty string, so the views show blanks rather than
        // null.
        val title           = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val cover           = intent.getStringExtra(EXTRA_COVER) ?: ""
        val description     = intent.getStringExtra(EXTRA_DESC) ?: ""
        val authorName      = intent.getStringExtra(EXTRA_AUTHOR) ?: ""
        val authorAvatarUrl = intent.getStringExtra(EXTRA_AUTHOR_AVATAR) ?: ""
        val collectCountStr = intent.getStringExtra(EXTRA_COLLECT) ?: ""
        // Read as an Int; a missing extra shows 0 works until refreshDetail replaces the stats.
        val itemCount       = intent.getIntExtra(EXTRA_COUNT, 0)
        val isOwner = intent.getBooleanExtra(EXTRA_IS_OWNER, false)  // 是否为自己创建的
        binding.tvTitle.text = title
        binding.tvTopBarTitle.text = title

        // 统计行：「公开/私密」标识仅自己创建的书单展示；收藏他人书单不展示
        val isPublic = intent.getBooleanExtra(EXTRA_IS_PUBLIC, true)
        // For an owner's public list the stats read e.g. "12 部作品 · 3 人收藏 · 公开"; for anyone else
        // the tag is left off.
        val visibilityTag = if (isOwner) " · " + (if (isPublic) "公开" else "私密") else ""
        binding.tvStats.text = "$itemCount 部作品 · $collectCountStr 人收藏$visibilityTag"

        // 创作者区块：仅在他人书单中显示
        if (!isOwner && authorName.isNotEmpty()) {
            binding.llCreatorInfo.visibility = View.VISIBLE
            binding.tvCreatorName.text = authorName
            // A blank avatar URL falls back to AuthorAvatarUtils, which is given the author's
            // name; any other URL is loaded with Glide and cropped to a circle.
            if (authorAvatarUrl.isBlank()) {
                AuthorAvatarUtils.bind(binding.ivCreatorAvatar, authorName)
            } else {
                Glide.with(this)
                    .loadImageWithRouteFallback(authorAvatarUrl)
                    .transform(CircleCrop())
                    .into(binding.ivCreatorAvatar)
            }
        } else {
            binding.llCreatorInfo.visibility = View.GONE
        }

        // 简介：为空时隐藏
        if (description.isEmpty()) {
            // An empty description hides the TextView; refreshDescToggle still runs afterwards.
            binding.tvDesc.visibility = View.GONE
        } else {
            binding.tvDesc.visibility = View.VISIBLE
            binding.tvDesc.text = description
        }
        // 本地数据填充后也计算一次
        refreshDescToggle()

    }

    /** 通过接口拉取书单详情与作品列表 */
    private fun refreshDetail() {
        lifecycleScope.launch {
            // Any exception or null result returns quietly, leaving the values drawn from the
            // intent on screen.
            val detail = runCatching { repo.getDetail(bookListId) }.getOrNull() ?: return@launch

            // 刷新统计（comicCount 来自服务端数据）
            // isOwner 从 intent 读取，用于控制「公开/私密」标识的展示
            val isOwnerFromIntent = intent.getBooleanExtra(EXTRA_IS_OWNER, false)
            // A publicStatus of 1 shows "公开" and any other value shows "私密"; the tag still appears
            // only when the intent says this is the owner.
            val expVis = if (isOwnerFromIntent) " · " + (if (detail.publicStatus == 1) "公开" else "私密") else ""
            // Unlike bindData, which shows the pre-formatted string from the intent, the server's
            // count passes through formatBookListCount here.
            binding.tvStats.text =
                "${detail.comicCount} 部作品 · ${formatBookListCount(detail.collectCount)} 人收藏$expVis"

            // 收集封面（最多 4 张）
            NetworkClient.buildCoverUrl(detail.coverPath ?: "")
            // Takes up to four non-empty cover URLs in list order; the sequence stops after the
            // fourth, e.g. six comics where the second has an empty URL yield the first, third,
            // fourth and fifth.
            val header4 = detail.comics?.asSequence()?.mapNotNull {
                NetworkClient.buildCoverUrl(it.coverPath ?: "")
            }?.filter { it.isNotEmpty() }?.take(4)?.toMutableList() ?: mutableListOf()
            loadHeaderCovers(header4)

            // 作品列表，同步构造 currentComics，确保二次编辑时持有真实作品数据
            val comics = detail.comics?.map {
                // Null cover paths and tags fall back to empty strings before they reach Comic.
                Comic(it.id, it.title, NetworkClient.buildCoverUrl(it.coverPath ?: ""), it.tags ?: "")
            } ?: emptyList()
            // Stored before the adapter update so Edit passes exactly the list that is on screen.
            currentComics = comics
            comicAdapter.updateItems(comics)

            // 收藏状态：以本地 DB 为准
            val localCollected = AppDatabase.getInstance(this@BookListDetailActivity)
                .bookListCollectDao().getIsCollected(bookListId)
            // The collect state is re-read from the local table because the detail response does
            // not drive the button; a missing row leaves it unchanged.
            if (localCollected != null) {
                isCollected = localCollected
                updateCollectButton()
            }

        }
    }

    private fun setupComicGrid() {
        // A tapped comic opens its detail page by id.
        comicAdapter = ComicGridAdapter(emptyList()) { comic ->
            ComicDetailActivity.start(this, comic.id)
        }
        // Three columns; nested scrolling is off so the outer NestedScrollView scrolls the header
        // and grid as one.
        binding.rvComics.layoutManager = GridLayoutManager(this, 3)
        binding.rvComics.adapter = comicAdapter
        binding.rvComics.isNestedScrollingEnabled = false

        // The count check keeps a second call from adding the spacing decoration twice.
        if (binding.rvComics.itemDecorationCount == 0) {
            binding.rvComics.addItemDecoration(
                GridHorizontalSpacingDecoration(35)
            )
        }
        binding.rvComics.addItemDecoration(object : RecyclerView.ItemDecoration() {})
    }

    /**
     * 将 [urls] 按槽位填充到 2×2 封面区。
     * 第1张无背景卡片，第2-4张带背景卡片。
     * 无 URL 的槽位：背景卡片隐藏。
     */
    private fun loadHeaderCovers(urls: List<String>) {
        val coverUrl = urls.firstOrNull()
        if (!coverUrl.isNullOrEmpty()) {
        }

        // 槽位：[底图 ImageView, 背景卡片(可空)]
        // 第1张（索引0）无背景卡片，后续槽位有背景卡片
        val slots: List<Pair<ImageView, NoRippleCardView?>> = listOf(
            binding.ivCover1 to null,
            binding.ivCover2 to binding.ivCover2Bg,
            binding.ivCover3 to binding.ivCover3Bg,
            binding.ivCover4 to binding.ivCover4Bg
        )

        // Slot i takes urls[i]; e.g. with two URLs, slots 1 and 2 load images and the backgrounds
        // of slots 3 and 4 are hidden, while slot 1 never has a background.
        slots.forEachIndexed { index, (iv, bg) ->
            val url = urls.getOrNull(index)
            val hasCover = !url.isNullOrEmpty()

            // 有封面时显示背景卡片，无封面时隐藏
            bg?.visibility = if (hasCover) View.VISIBLE else View.GONE
            // Slots with no URL are not loaded, so their ImageViews keep whatever they already
            // show.
            if (url != null) {
                Glide.with(this)
                    .loadImageWithRouteFallback(url)
                    .centerCrop()
                    .intoCoverWithFallback(iv, url)
            }
        }
    }

    /**
     * Truncates like dp2px, e.g. 12 dp at density 2.75 gives 33 px.
     */
    private fun Int.dpToPx() = (this * resources.displayMetrics.density).toInt()

    companion object {
        // Keys must match those read in onCreate and bindData. EXTRA_COLLECT is read as a String and
        // EXTRA_COUNT as an Int; an extra of another type reads back as "" or 0.
        fun start(context: Context, item: BookListItem) {
            // The id extra decides whether the page fetches anything; the other extras only fill
            // the first render before refreshDetail.
            context.startActivity(Intent(context, BookListDetailActivity::class.java).apply {
                putExtra(EXTRA_DB_ID, item.id)
                putExtra(EXTRA_TITLE, item.title)
                putExtra(EXTRA_COVER, item.coverUrl)
                putExtra(EXTRA_DESC, item.description)
                putExtra(EXTRA_AUTHOR, item.authorName)
                putExtra(EXTRA_AUTHOR_AVATAR, item.authorAvatarUrl)
                putExtra(EXTRA_COLLECT, item.collectCount)
                putExtra(EXTRA_COUNT, item.comicCount)
                putExtra(EXTRA_IS_OWNER, item.isOwner)
                putExtra(EXTRA_IS_PUBLIC, item.isPublic)
            })
        }
    }
}
