/*
 * Hosts five tab fragments in one container and switches between them by hiding and showing, not
 * replacing, so each keeps its views while hidden. On create it reuses any fragments the fragment
 * manager restored by tag, then picks the selected tab, wires the tab clicks and back handling,
 * and starts the startup popups. selectedTabId and activeFragment are the shared state that
 * switchTab, updateTabSelection and onSaveInstanceState read or write, and they must always match
 * the fragment on screen. Intents with booklist extras route to the bookshelf tab and then to a
 * sub-tab inside it.
 */
package com.melvalia.funnycomic

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.melvalia.funnycomic.core.update.AppUpdateManager
import com.melvalia.funnycomic.data.network.NoticeConfigManager
import com.melvalia.funnycomic.databinding.ActivityMainBinding
import com.melvalia.funnycomic.ui.booklist.BookListSquareFragment
import com.melvalia.funnycomic.ui.bookshelf.BookshelfFragment
import com.melvalia.funnycomic.ui.home.HomeFragment
import com.melvalia.funnycomic.ui.notice.GlobalNoticeDialog
import com.melvalia.funnycomic.ui.profile.ProfileFragment
import com.melvalia.funnycomic.ui.promo.PromoRewardFragment
import com.melvalia.funnycomic.ui.update.AppUpdateDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Boolean extras read in onNewIntent; if both are true, the my-booklist one wins because
         * it is checked first.
         */
        const val EXTRA_SHOW_PENDING_BOOKLIST = "extra_show_pending_booklist"
        const val EXTRA_SHOW_MY_BOOKLIST = "extra_show_my_booklist"
        /**
         * Bundle key under which onSaveInstanceState stores selectedTabId for initFragments to
         * read back.
         */
        private const val KEY_SELECTED_TAB_ID = "selected_tab_id"
        /**
         * Tags let initFragments find fragments the fragment manager already restored after
         * recreation, instead of adding duplicates.
         */
        private const val TAG_HOME = "home"
        private const val TAG_BOOKSHELF = "bookshelf"
        private const val TAG_PROMO = "promo_reward"
        private const val TAG_BOOKLIST_SQUARE = "booklist_square"
        private const val TAG_PROFILE = "profile"
        /**
         * Time window in which a second back press on the home tab finishes the activity.
         */
        private const val EXIT_CONFIRM_INTERVAL_MS = 2000L
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var homeFragment: HomeFragment
    private lateinit var bookshelfFragment: BookshelfFragment
    private lateinit var promoRewardFragment: PromoRewardFragment
    private lateinit var bookListSquareFragment: BookListSquareFragment
    private lateinit var profileFragment: ProfileFragment
    /**
     * The fragment now shown; switchTab hides it before showing the next one, so it must always be
     * the visible fragment.
     */
    private lateinit var activeFragment: Fragment
    /**
     * View id of the selected tab, compared in switchTab and updateTabSelection; initFragments
     * overwrites this home default.
     */
    private var selectedTabId: Int = R.id.tab_home
    /**
     * Time of the last back press on home that showed the exit toast; at 0 the first press never
     * exits, because the current time minus 0 is far above 2000 ms.
     */
    private var lastBackPressedTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 全面屏沉浸式
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置状态栏图标为深色（适配浅色背景）
        val windowInsetsController = WindowInsetsControllerCompat(window, binding.root)
        windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.isAppearanceLightNavigationBars = false

        // 处理 WindowInsets，适配底部导航栏
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Content is drawn under the system bars, so only the bottom nav container takes the
            // bar inset as bottom padding; with a 48 px navigation bar its bottom padding becomes
            // 48 while the other sides keep their own values.
            binding.bottomNavContainer.setPadding(
                binding.bottomNavContainer.paddingLeft,
                binding.bottomNavContainer.paddingTop,
                binding.bottomNavContainer.paddingRight,
                insets.bottom
            )
            // Returning the insets unconsumed lets child views still receive them.
            windowInsets
        }

        // initFragments must run first, because the tab listeners and updateTabSelection use the
        // lateinit fragments and the selectedTabId it sets.
        initFragments(savedInstanceState)
        setupTabs()
        updateTabSelection(selectedTabId)
        setupBackPressed()
        checkStartupPopups()
    }

    private fun setupBackPressed() {
        onBackPressedDispatcher.addCallback(this) {
            // Back on any other tab returns to home instead of leaving the app.
            if (selectedTabId != R.id.tab_home) {
                navigateToTab(R.id.tab_home)
                return@addCallback
            }

            val now = System.currentTimeMillis()
            // Example: presses at 10,000 ms and 11,500 ms are 1,500 ms apart, below 2,000, so the
            // activity finishes; a press at 12,500 ms instead would restart the window and show
            // the toast again.
            if (now - lastBackPressedTime < EXIT_CONFIRM_INTERVAL_MS) {
                finish()
            } else {
                lastBackPressedTime = now
                Toast.makeText(this@MainActivity, "再按一次退出应用", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun checkStartupPopups() {
        // At most one popup is shown per startup, and the update check comes first. Each fetch
        // runs on the IO dispatcher, and runCatching turns any failure into null, so a failed
        // fetch only skips that popup. lifecycleScope cancels the work if the activity is
        // destroyed.
        lifecycleScope.launch {
            val updateInfo = withContext(Dispatchers.IO) {
                runCatching { AppUpdateManager.fetchUpdateInfo() }.getOrNull()
            }
            if (updateInfo != null && AppUpdateManager.needUpdate(this@MainActivity, updateInfo)) {
                AppUpdateDialog.show(supportFragmentManager, updateInfo)
                // Returning here means the notice is never fetched while an update dialog is due.
                return@launch
            }

            val noticeData = withContext(Dispatchers.IO) {
                runCatching { NoticeConfigManager.fetchNotice() }.getOrNull()
            } ?: return@launch

            // A blank id counts as no notice; the id is also the key that isHandled checks, which
            // keeps an already handled notice from showing again.
            if (noticeData.id.isBlank()) return@launch
            if (NoticeConfigManager.isHandled(noticeData.id)) return@launch
            GlobalNoticeDialog.show(supportFragmentManager, noticeData)
        }
    }

    private fun initFragments(savedInstanceState: Bundle?) {
        homeFragment = supportFragmentManager.findFragmentByTag(TAG_HOME) as? HomeFragment
            ?: HomeFragment()
        bookshelfFragment = supportFragmentManager.findFragmentByTag(TAG_BOOKSHELF) as? BookshelfFragment
            ?: BookshelfFragment()
        promoRewardFragment = supportFragmentManager.findFragmentByTag(TAG_PROMO) as? PromoRewardFragment
            ?: PromoRewardFragment()
        bookListSquareFragment = supportFragmentManager.findFragmentByTag(TAG_BOOKLIST_SQUARE) as? BookListSquareFragment
            ?: BookListSquareFragment()
        profileFragment = supportFragmentManager.findFragmentByTag(TAG_PROFILE) as? ProfileFragment
            ?: ProfileFragment()

        // The tab is chosen in this order: the saved bundle value, then whichever restored
        // fragment is visible, then home. The containsKey check matters because getInt returns 0
        // for a missing key, and 0 is not a tab id.
        selectedTabId = savedInstanceState?.takeIf { it.containsKey(KEY_SELECTED_TAB_ID) }?.getInt(KEY_SELECTED_TAB_ID)
            ?: findVisibleTabId()
            ?: R.id.tab_home
        // fragmentForTab falls back to homeFragment for an unknown id, so activeFragment is always
        // set.
        activeFragment = fragmentForTab(selectedTabId)

        supportFragmentManager.beginTransaction().apply {
            val fragments = listOf(
                homeFragment to TAG_HOME,
                bookshelfFragment to TAG_BOOKSHELF,
                promoRewardFragment to TAG_PROMO,
                bookListSquareFragment to TAG_BOOKLIST_SQUARE,
                profileFragment to TAG_PROFILE
            )
            // All five fragments are added once and every one but the active fragment is hidden,
            // so later switches only toggle visibility. The isAdded check keeps a restored
            // fragment from being added a second time, which would fail.
            fragments.forEach { (fragment, tag) ->
                if (!fragment.isAdded) add(R.id.fragment_container, fragment, tag)
                if (fragment == activeFragment) show(fragment) else hide(fragment)
            }
        }.commit()
    }

    private fun setupTabs() {
        binding.tabHome.setOnClickListener {
            switchTab(R.id.tab_home, homeFragment)
        }
        binding.tabBookshelf.setOnClickListener {
            switchTab(R.id.tab_bookshelf, bookshelfFragment)
        }
        binding.tabPromo.setOnClickListener {
            switchTab(R.id.tab_promo, promoRewardFragment)
        }
        binding.tabCategory.setOnClickListener {
            switchTab(R.id.tab_category, bookListSquareFragment)
        }
        binding.tabProfile.setOnClickListener {
            switchTab(R.id.tab_profile, profileFragment)
        }
    }

    /**
     * Public entry point for other code; an id that maps to no fragment is ignored.
     */
    fun navigateToTab(tabId: Int) {
        val fragment = fragmentForTabOrNull(tabId) ?: return
        switchTab(tabId, fragment)
    }

    private fun switchTab(tabId: Int, target: Fragment) {
        // Tapping the tab that is already selected does nothing, so the same fragment is never
        // hidden and then shown in one transaction.
        if (tabId == selectedTabId) return

        // commit runs the transaction later, but the fields below are updated at once, so a second
        // call right away still sees the new state.
        supportFragmentManager.beginTransaction()
            .hide(activeFragment)
            .show(target)
            .commit()
        activeFragment = target
        selectedTabId = tabId
        updateTabSelection(tabId)
    }

    private fun fragmentForTab(tabId: Int): Fragment {
        return fragmentForTabOrNull(tabId) ?: homeFragment
    }

    /**
     * Maps tab view ids to fragments; tab_category maps to bookListSquareFragment.
     */
    private fun fragmentForTabOrNull(tabId: Int): Fragment? {
        return when (tabId) {
            R.id.tab_home -> homeFragment
            R.id.tab_bookshelf -> bookshelfFragment
            R.id.tab_promo -> promoRewardFragment
            R.id.tab_category -> bookListSquareFragment
            R.id.tab_profile -> profileFragment
            else -> null
        }
    }

    /**
     * Used only during restore when the bundle lacks the saved key; if several fragments are
     * visible, the first match in this order wins.
     */
    private fun findVisibleTabId(): Int? {
        return when {
            (supportFragmentManager.findFragmentByTag(TAG_HOME) as? HomeFragment)?.isVisible == true -> R.id.tab_home
            (supportFragmentManager.findFragmentByTag(TAG_BOOKSHELF) as? BookshelfFragment)?.isVisible == true -> R.id.tab_bookshelf
            (supportFragmentManager.findFragmentByTag(TAG_PROMO) as? PromoRewardFragment)?.isVisible == true -> R.id.tab_promo
            (supportFragmentManager.findFragmentByTag(TAG_BOOKLIST_SQUARE) as? BookListSquareFragment)?.isVisible == true -> R.id.tab_category
            (supportFragmentManager.findFragmentByTag(TAG_PROFILE) as? ProfileFragment)?.isVisible == true -> R.id.tab_profile
            else -> null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the tab so that a recreated activity reselects it before any fragment has a view.
        outState.putInt(KEY_SELECTED_TAB_ID, selectedTabId)
        super.onSaveInstanceState(outState)
    }

    /**
     * Builds the tab list on every call and compares each tab view's id with selectedId, so the
     * matching tab gets the selected icon and colour and all others get the normal ones; an id
     * that matches no tab leaves every tab normal.
     */
    private fun updateTabSelection(selectedId: Int) {
        data class TabInfo(
            val tab: LinearLayout,
            val icon: ImageView,
            val label: TextView,
            val normalRes: Int,
            val selectedRes: Int,
            val isCenterTab: Boolean = false
        )

        val tabs = listOf(
            TabInfo(
                binding.tabHome,
                binding.ivTabHome,
                binding.tvTabHome,
                R.mipmap.ic_tab_home_normal,
                R.mipmap.ic_tab_home_selected
            ),
            TabInfo(
                binding.tabBookshelf,
                binding.ivTabBookshelf,
                binding.tvTabBookshelf,
                R.mipmap.ic_tab_bookshelf_normal,
                R.mipmap.ic_tab_bookshelf_selected
            ),
            TabInfo(
                binding.tabPromo,
                binding.ivTabPromo,
                binding.tvTabPromo,
                R.drawable.ic_tab_promo_task_normal,
                R.drawable.ic_tab_promo_task_selected
            ),
            TabInfo(
                binding.tabCategory,
                binding.ivTabCategory,
                binding.tvTabCategory,
                R.mipmap.ic_qa_female_normal,
                R.mipmap.ic_qa_female
            ),
            TabInfo(
                binding.tabProfile,
                binding.ivTabProfile,
                binding.tvTabProfile,
                R.mipmap.ic_tab_profile_normal,
                R.mipmap.ic_tab_profile_selected
            )
        )

        val selectedColor = Color.parseColor("#4eace7")
        val normalColor = Color.parseColor("#AAAAAA")

        tabs.forEach { info ->
            val isSelected = info.tab.id == selectedId
            // 图标切换normal/selected
            info.icon.setImageResource(if (isSelected) info.selectedRes else info.normalRes)
            // 清除图标着色
            if (info.tab.id == R.id.tab_promo) {
                info.icon.clearColorFilter()
            } else {
                info.icon.clearColorFilter()
            }
            // 文字颜色
            info.label.setTextColor(if (isSelected) selectedColor else normalColor)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later calls to getIntent return this one.
        setIntent(intent)
        // lazy delays the fragment lookup until one of the extras is actually set.
        val bookshelf = lazy { supportFragmentManager.findFragmentByTag(TAG_BOOKSHELF) as? BookshelfFragment }
        when {
            intent.getBooleanExtra(EXTRA_SHOW_MY_BOOKLIST, false) -> {
                navigateToTab(R.id.tab_bookshelf)
                // The sub-tab call goes straight to the fragment instance even though the tab
                // switch commits later; if no bookshelf fragment is found, the sub-tab request is
                // dropped.
                bookshelf.value?.showMyBookListTab()
            }
            intent.getBooleanExtra(EXTRA_SHOW_PENDING_BOOKLIST, false) -> {
                navigateToTab(R.id.tab_bookshelf)
                bookshelf.value?.showPendingBookListTab()
            }
        }
    }
}
