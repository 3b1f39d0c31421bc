/*
 * Hosts the audio drama channel's four tab fragments in one container and switches between them by
 * hiding and showing instead of replacing, so each tab keeps its state. On create it lays out edge
 * to edge, reuses or creates the fragments, and picks the starting tab from saved state or the
 * task extra. The bottom bar, the back-press callback and onNewIntent all route tab changes
 * through switchNav, which keeps activeFragment, selectedNavId and the bar icons in step. The mini
 * player is attached in onStart and detached in onStop.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.ActivityAudioDramaBinding

/**
 * 听剧频道容器 Activity
 */
class AudioDramaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAudioDramaBinding

    private lateinit var homeFragment: AudioDramaHomeFragment
    private lateinit var categoryFragment: AudioDramaCategoryFragment
    private lateinit var bookshelfFragment: AudioDramaBookshelfFragment
    private lateinit var taskFragment: AudioTaskFragment
    private lateinit var activeFragment: Fragment

    private var selectedNavId: Int = R.id.nav_home
    private var miniPlayerHelper: MiniPlayerHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the insets listener below has to keep the
        // bottom bar clear of the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityAudioDramaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 状态栏/导航栏图标颜色（浅色背景 -> 深色图标）
        WindowInsetsControllerCompat(window, binding.root).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }

        // Only the bottom padding takes the navigation bar inset; the insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.bottomBarContainer.setPadding(
                binding.bottomBarContainer.paddingLeft,
                binding.bottomBarContainer.paddingTop,
                binding.bottomBarContainer.paddingRight,
                navBar.bottom
            )
            insets
        }

        initFragments(savedInstanceState)
        setupBottomNav()
        setupBackPressed()
        setupMiniPlayer()
    }

    private fun initFragments(savedInstanceState: Bundle?) {
        // After recreation the FragmentManager has already restored the tagged fragments, so they
        // are looked up by tag and reused; a new instance is made only when none exists.
        homeFragment = supportFragmentManager.findFragmentByTag(TAG_HOME)
            as? AudioDramaHomeFragment ?: AudioDramaHomeFragment()
        categoryFragment = supportFragmentManager.findFragmentByTag(TAG_CATEGORY)
            as? AudioDramaCategoryFragment ?: AudioDramaCategoryFragment()
        bookshelfFragment = supportFragmentManager.findFragmentByTag(TAG_BOOKSHELF)
            as? AudioDramaBookshelfFragment ?: AudioDramaBookshelfFragment()
        taskFragment = supportFragmentManager.findFragmentByTag(TAG_TASK)
            as? AudioTaskFragment ?: AudioTaskFragment()

        // 恢复选中状态或使用默认
        selectedNavId = savedInstanceState?.getInt(KEY_SELECTED_NAV, R.id.nav_home)
            ?: if (intent.getBooleanExtra(EXTRA_SHOW_TASK, false)) R.id.nav_daily else R.id.nav_home
        // Saved state wins over the intent, so the task extra only picks the tab on a fresh
        // launch. For example, a launch through startForTask with no saved state gives nav_daily,
        // which maps to taskFragment.
        activeFragment = fragmentForNavId(selectedNavId)

        supportFragmentManager.beginTransaction().apply {
            listOf(
                homeFragment to TAG_HOME,
                categoryFragment to TAG_CATEGORY,
                bookshelfFragment to TAG_BOOKSHELF,
                taskFragment to TAG_TASK
            ).forEach { (fragment, tag) ->
                if (!fragment.isAdded) {
                    add(R.id.fragment_container, fragment, tag)
                }
                if (fragment == activeFragment) show(fragment) else hide(fragment)
            }
            // Committing synchronously means every fragment is attached, with its hidden or shown
            // state set, before updateNavUI and later setup run.
            commitNow()
        }

        updateNavUI(selectedNavId)
    }

    private fun setupBottomNav() {
        binding.navHome.setOnClickListener { switchNav(R.id.nav_home) }
        binding.navCategory.setOnClickListener { switchNav(R.id.nav_category) }
        binding.navBookshelf.setOnClickListener { switchNav(R.id.nav_bookshelf) }
        binding.navDaily.setOnClickListener { switchNav(R.id.nav_daily) }
    }


    fun navigateToHome() {
        switchNav(R.id.nav_home)
    }

    fun navigateToCategory() {
        switchNav(R.id.nav_category)
    }

    /** 切换到书架 Tab 并切换到历史记录 */
    fun navigateToBookshelfHistory() {
        switchNav(R.id.nav_bookshelf)
        // switchNav commits asynchronously, so pending transactions are run first so that the
        // bookshelf is shown before its tab changes. If the bookshelf is already selected,
        // switchNav returns early and only the history tab switch takes effect.
        supportFragmentManager.executePendingTransactions()
        bookshelfFragment.switchToHistoryTab()
    }

    private fun switchNav(navId: Int) {
        // Re-selecting the current tab does nothing, so no transaction hides and shows the same
        // fragment.
        if (navId == selectedNavId) return

        val targetFragment = fragmentForNavId(navId)
        supportFragmentManager.beginTransaction()
            .hide(activeFragment)
            .show(targetFragment)
            .commit()

        // The fields are updated right away even though the transaction is still pending, so the
        // next switch hides the right fragment.
        activeFragment = targetFragment
        selectedNavId = navId
        updateNavUI(navId)
    }

    private fun setupBackPressed() {
        onBackPressedDispatcher.addCallback(this) {
            // The order of checks matters. Leaving bookshelf edit mode comes first, then any tab
            // other than home returns to home, and only on home does back finish the activity. The
            // third branch covers the bookshelf still being in edit mode while home is selected:
            // back first exits edit mode, and the next press finishes.
            if (selectedNavId == R.id.nav_bookshelf && bookshelfFragment.isEditing()) {
                // 编辑模式下先退出编辑
                bookshelfFragment.exitEditMode()
            } else if (selectedNavId != R.id.nav_home) {
                // 非首页时，返回首页
                switchNav(R.id.nav_home)
            } else if (bookshelfFragment.isEditing()) {
                bookshelfFragment.exitEditMode()
            } else {
                // 首页直接退出 Activity
                finish()
            }
        }
    }

    /**
     * Unknown ids fall back to the home fragment.
     */
    private fun fragmentForNavId(navId: Int): Fragment = when (navId) {
        R.id.nav_home -> homeFragment
        R.id.nav_category -> categoryFragment
        R.id.nav_bookshelf -> bookshelfFragment
        R.id.nav_daily -> taskFragment
        else -> homeFragment
    }

    /**
     * Sets every tab's icon and label colour: the selected tab gets its focused icon and the blue
     * colour, and all others get the unfocused icon and grey.
     */
    private fun updateNavUI(selectedId: Int) {
        /** 底部导航 Tab 数据 */
        data class NavItem(
            val container: View,
            val icon: ImageView,
            val label: TextView,
            val focusedRes: Int,
            val unfocusedRes: Int
        )

        val navItems = listOf(
            NavItem(binding.navHome, binding.ivNavHome, binding.tvNavHome,
                R.mipmap.audio_drama_home_icon, R.mipmap.audio_drama_home_icon_unfocus),
            NavItem(binding.navCategory, binding.ivNavCategory, binding.tvNavCategory,
                R.mipmap.audio_drama_category_icon, R.mipmap.audio_drama_category_unfocus_icon),
            NavItem(binding.navBookshelf, binding.ivNavBookshelf, binding.tvNavBookshelf,
                R.mipmap.audio_drama_bookshelf_icon, R.mipmap.audio_drama_bookshelf_icon_unfocus),
            NavItem(binding.navDaily, binding.ivNavDaily, binding.tvNavDaily,
                R.mipmap.audio_drama_qiu_icon, R.mipmap.audio_drama_qiu_unfocus_icon)
        )
        // navIds is matched to navItems by index, so both lists must stay in the same order.
        val navIds = listOf(R.id.nav_home, R.id.nav_category, R.id.nav_bookshelf, R.id.nav_daily)
        val colorSelected = Color.parseColor("#4eace7")
        val colorUnselected = Color.parseColor("#999999")

        navItems.forEachIndexed { index, item ->
            val selected = navIds[index] == selectedId
            item.icon.setImageResource(if (selected) item.focusedRes else item.unfocusedRes)
            item.label.setTextColor(if (selected) colorSelected else colorUnselected)
        }
    }

    /**
     * The selected tab id is restored in initFragments; without it a recreated activity would fall
     * back to home or to the intent extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_SELECTED_NAV, selectedNavId)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The helper is created in onCreate, which always runs before onStart, so attach happens
        // on every visible start.
        miniPlayerHelper?.attach()
    }

    override fun onStop() {
        super.onStop()
        // Detach mirrors attach, so the mini player is connected only while the activity is
        // visible.
        miniPlayerHelper?.detach()
    }

    private fun setupMiniPlayer() {
        miniPlayerHelper = MiniPlayerHelper(this, binding.miniPlayerContainer)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent, so later reads of intent see the new extras.
        // Without the extra the current tab is left unchanged.
        setIntent(intent)
        // When an existing instance receives a new intent, the task extra is read here.
        if (intent.getBooleanExtra(EXTRA_SHOW_TASK, false)) {
            switchNav(R.id.nav_daily)
        }
    }

    companion object {
        private const val TAG_HOME = "audio_home"
        private const val TAG_CATEGORY = "audio_category"
        private const val TAG_BOOKSHELF = "audio_bookshelf"
        private const val TAG_TASK = "audio_task"
        private const val KEY_SELECTED_NAV = "selected_nav_id"
        private const val EXTRA_SHOW_TASK = "extra_show_task"

        /** 启动 Activity（普通入口） */
        fun start(context: Context) {
            context.startActivity(Intent(context, AudioDramaActivity::class.java))
        }

        /** 启动 Activity 并请求切换到每日任务 Tab */
        fun startForTask(context: Context) {
            context.startActivity(
                Intent(context, AudioDramaActivity::class.java).apply {
                    putExtra(EXTRA_SHOW_TASK, true)
                    // Brings an existing instance to the front instead of creating a new one; that
                    // instance then receives the extra through onNewIntent.
                    addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                }
            )
        }
    }
}
