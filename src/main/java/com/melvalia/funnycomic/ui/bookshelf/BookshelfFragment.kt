/*
 * Hosts a four-page bookshelf pager with a custom tab row and runs one edit mode that acts on
 * whatever editable target the current pager child exposes. Tab clicks, swipes, account changes
 * and outside navigation requests all go through the same steps: restyle the tabs, leave edit
 * mode, decide whether Edit shows, and hand any pending book-list sub-tab to the page at index 3.
 * The isEditing flag decides which buttons show, whether swiping is allowed and whether inner
 * paging is allowed. Navigation requested before the view exists is held in pendingOuterIndex and
 * pendingBookListKind and replayed in onViewCreated. An interstitial ad is set up with the view
 * and shown or preloaded each time the fragment is unhidden.
 */
package com.melvalia.funnycomic.ui.bookshelf

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.ad.loader.InterstitialAdListener
import com.melvalia.funnycomic.ad.loader.InterstitialAdLoader
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.databinding.FragmentBookshelfBinding
import com.melvalia.funnycomic.ui.bookshelf.page.BookListPageFragment
import com.melvalia.funnycomic.util.applyStatusBarToHeader
import com.melvalia.funnycomic.util.setLightStatusBarIcons
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

class BookshelfFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Methods that can run outside that
     * window read _binding and return early, because binding throws when it is null.
     */
    private var _binding: FragmentBookshelfBinding? = null
    private val binding get() = _binding!!

    private var isEditing = false
    /**
     * Outer page asked for by navigateOuter while no view existed. It is read once in
     * onViewCreated and then cleared.
     */
    private var pendingOuterIndex: Int? = null
    /**
     * Book-list sub-tab waiting to reach the page at index 3. Whichever of
     * applyPendingBookListKind and consumePendingBookListKind reads it first also clears it, so it
     * is delivered at most once.
     */
    private var pendingBookListKind: BookListKind? = null
    /**
     * Kept so that onDestroyView unregisters the same instance it registered.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private lateinit var viewModel: BookshelfViewModel
    /**
     * A val on the fragment instance, so the same loader outlives view recreation.
     */
    private val interstitialLoader = InterstitialAdLoader()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBookshelfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarToHeader(binding.headerTabBar)

        viewModel = ViewModelProvider(this)[BookshelfViewModel::class.java]
        binding.vpContent.adapter = BookshelfPagerAdapter(this)
        binding.vpContent.offscreenPageLimit = 3

        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateMainTabStyles(position)
                if (isEditing) exitEditMode()
                refreshEditAffordance()
                // Favorites data at index 0 is refreshed every time that page becomes selected.
                if (position == 0) viewModel.refreshFavoriteUpdates()
                applyPendingBookListKind()
            }
        }
        // Registered before the pending page is applied below, so that jump also goes through
        // onPageSelected.
        binding.vpContent.registerOnPageChangeCallback(pageChangeCallback!!)

        setupMainTabs()
        setupEditMode()
        observeAccountSwitch()
        initInterstitialAd()

        // Replays a navigateOuter call made before the view existed. For example, showHistoryTab
        // stores 2, so the pager opens on history. Index 0 needs no call.
        val pendingPage = pendingOuterIndex ?: 0
        pendingOuterIndex = null
        if (pendingPage != 0) {
            binding.vpContent.setCurrentItem(pendingPage, false)
        }
        // Styled directly because, when no jump happened, onPageSelected may not have run yet.
        updateMainTabStyles(binding.vpContent.currentItem)
        refreshEditAffordance()
        applyPendingBookListKind()
    }

    private fun setupMainTabs() {
        binding.tvTabFavorites.setOnClickListener { switchMain(0) }
        binding.tvTabLocalFav.setOnClickListener { switchMain(1) }
        binding.tvTabHistory.setOnClickListener { switchMain(2) }
        binding.tvTabBooklist.setOnClickListener { switchMain(3) }
    }

    private fun switchMain(index: Int) {
        // Re-tapping the active tab does nothing, so edit mode stays open.
        if (binding.vpContent.currentItem == index) return
        // Exits while the old page is still current, so setEditing(false) and the listener reset
        // reach the page that was being edited.
        if (isEditing) exitEditMode()
        binding.vpContent.setCurrentItem(index, false)
    }

    private fun updateMainTabStyles(index: Int) {
        // A null-safe local shadows the property, so a call that arrives after onDestroyView
        // returns instead of throwing.
        val binding = _binding ?: return
        listOf(
            Triple(binding.tvTabFavorites, binding.tabIndicatorFavorites, 0),
            Triple(binding.tvTabLocalFav, binding.tabIndicatorLocalFav, 1),
            Triple(binding.tvTabHistory, binding.tabIndicatorHistory, 2),
            Triple(binding.tvTabBooklist, binding.tabIndicatorBooklist, 3)
        ).forEach { (tv, indicator, i) ->
            val selected = i == index
            tv.textSize = if (selected) 18f else 15f
            tv.setTextColor(Color.parseColor(if (selected) "#1A1A1A" else "#999999"))
            tv.paint.isFakeBoldText = selected
            // INVISIBLE rather than GONE keeps each indicator's space, so the tab row does not
            // shift when the selection moves.
            indicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            // The bold flag is set on the Paint directly, so a redraw is requested explicitly.
            tv.invalidate()
        }
    }

    /**
     * Returns null when the view is gone, when the page is not attached yet, or when the page is
     * not a BookshelfPage.
     */
    private fun currentPage(): BookshelfPage? {
        val binding = _binding ?: return null
        // ViewPager2 tags its child fragments as "f" + item id
        return childFragmentManager
            .findFragmentByTag("f${binding.vpContent.currentItem}") as? BookshelfPage
    }

    /**
     * The outer page picks which of its inner views is the edit target. The move helpers below
     * also need the target to opt in through its supports check, so a target can implement an
     * interface and still hide that button.
     */
    private fun currentEditable(): BookshelfEditablePage? = currentPage()?.currentEditablePage()

    private fun currentMoveable(): MoveablePage? =
        (currentEditable() as? MoveablePage)?.takeIf { it.supportsMove() }

    private fun currentMoveToLocal(): MoveToLocalPage? =
        (currentEditable() as? MoveToLocalPage)?.takeIf { it.supportsMoveToLocal() }

    private fun currentMoveToCloud(): MoveToCloudPage? =
        (currentEditable() as? MoveToCloudPage)?.takeIf { it.supportsMoveToCloud() }

    val isInEditMode: Boolean
        get() = isEditing

    fun refreshEditAffordance() {
        val binding = _binding ?: return
        // Only the first three tabs are editable without being logged in
        val isRemoteTab = binding.vpContent.currentItem != 0 &&
            binding.vpContent.currentItem != 1 &&
            binding.vpContent.currentItem != 2
        val isLoggedIn = UserSession.isLoggedIn.value
        if (!isEditing) {
            // This only changes Edit outside edit mode, because while editing, Edit is hidden and
            // Done is shown. Example: at index 3 while logged out, Edit is hidden, and an open
            // edit session is ended.
            binding.btnEdit.visibility = if (!isRemoteTab || isLoggedIn) View.VISIBLE else View.GONE
        } else if (isRemoteTab && !isLoggedIn) {
            exitEditMode()
        }
    }

    /**
     * Reading the value also clears it, so a later applyPendingBookListKind finds nothing to
     * deliver.
     */
    fun consumePendingBookListKind(): BookListKind? {
        val kind = pendingBookListKind
        pendingBookListKind = null
        return kind
    }

    private fun applyPendingBookListKind() {
        val kind = pendingBookListKind ?: return
        // If the book-list page is not attached yet, the kind stays pending for a later call or
        // for consumePendingBookListKind.
        val page = childFragmentManager.findFragmentByTag("f3") as? BookListPageFragment ?: return
        page.selectSubTab(kind)
        pendingBookListKind = null
    }

    private fun setupEditMode() {
        binding.btnEdit.setOnClickListener { enterEditMode() }
        binding.tvDone.setOnClickListener { exitEditMode() }
        binding.btnSelectAll.setOnClickListener {
            currentEditable()?.selectAllOrClear()
            updateSelectAllButton()
            updateDeleteButton()
        }
        binding.btnMoveToLocal.setOnClickListener {
            // Each action is passed exitEditMode as its completion, so the page ends edit mode
            // when it finishes.
            currentMoveToLocal()?.performMoveToLocal { exitEditMode() }
        }
        binding.btnMoveToCloud.setOnClickListener {
            currentMoveToCloud()?.performMoveToCloud { exitEditMode() }
        }
        binding.btnMove.setOnClickListener { currentMoveable()?.performMove { exitEditMode() } }
        binding.btnDelete.setOnClickListener { currentEditable()?.performDelete { exitEditMode() } }
    }

    private fun enterEditMode() {
        // Does nothing unless the current page has an edit target that supports editing right now.
        val page = currentEditable() ?: return
        if (!page.supportsEditing()) return
        isEditing = true
        // Outer swiping and the page's inner paging are both locked, so the edit target cannot
        // change while a selection is open.
        binding.vpContent.isUserInputEnabled = false
        currentPage()?.setInnerPagingEnabled(false)
        // The listener checks _binding because the page may report a change after this view is
        // destroyed.
        page.onSelectionChange {
            if (_binding != null) {
                updateSelectAllButton()
                updateDeleteButton()
            }
        }
        page.setEditing(true)
        binding.btnEdit.visibility = View.GONE
        binding.tvDone.visibility = View.VISIBLE
        binding.bottomEditBar.visibility = View.VISIBLE
        // Each action button shows only when the current target supports it. updateDeleteButton
        // later relabels only the visible ones.
        binding.btnMoveToLocal.visibility = if (currentMoveToLocal() != null) View.VISIBLE else View.GONE
        binding.btnMoveToCloud.visibility = if (currentMoveToCloud() != null) View.VISIBLE else View.GONE
        binding.btnMove.visibility = if (currentMoveable() != null) View.VISIBLE else View.GONE
        updateSelectAllButton()
        updateDeleteButton()
    }

    private fun exitEditMode() {
        // Cleared first so that the closing refreshEditAffordance takes its not-editing branch and
        // restores Edit instead of calling exitEditMode again.
        isEditing = false
        val binding = _binding
        if (binding != null) {
            binding.vpContent.isUserInputEnabled = true
            currentPage()?.setInnerPagingEnabled(true)
            currentEditable()?.apply {
                setEditing(false)
                // A no-op listener stops the page from calling back into this fragment.
                onSelectionChange {}
            }
            binding.tvDone.visibility = View.GONE
            binding.bottomEditBar.visibility = View.GONE
        }
        refreshEditAffordance()
    }

    private fun updateSelectAllButton() {
        val editable = currentEditable()
        // A missing page counts as not all selected.
        val selected = editable?.isAllSelected() == true
        binding.vSelectAllSelected.visibility = if (selected) View.VISIBLE else View.GONE
        binding.ivSelectAllIcon.visibility = if (selected) View.VISIBLE else View.GONE
        binding.tvSelectAllLabel.text = if (selected) "取消全选" else "全选"
    }

    private fun updateDeleteButton() {
        val editable = currentEditable()
        val selectedCount = editable?.selectedCount() ?: 0
        val deleteLabel = editable?.deleteLabel() ?: "删除"
        // Example: with 3 selected, the button reads label(3) at full opacity. With 0 selected, it
        // shows the bare label at 0.4 alpha.
        binding.btnDelete.text = if (selectedCount > 0) "$deleteLabel($selectedCount)" else deleteLabel
        binding.btnDelete.alpha = if (selectedCount > 0) 1f else 0.4f
        // Hidden buttons are skipped, since their visibility was fixed when edit mode started.
        if (binding.btnMoveToLocal.visibility == View.VISIBLE) {
            binding.btnMoveToLocal.text = if (selectedCount > 0) "移至本地($selectedCount)" else "移至本地"
            binding.btnMoveToLocal.alpha = if (selectedCount > 0) 1f else 0.4f
        }
        if (binding.btnMoveToCloud.visibility == View.VISIBLE) {
            binding.btnMoveToCloud.text = if (selectedCount > 0) "转至收藏($selectedCount)" else "转至收藏"
            binding.btnMoveToCloud.alpha = if (selectedCount > 0) 1f else 0.4f
        }
        if (binding.btnMove.visibility == View.VISIBLE) {
            binding.btnMove.text = if (selectedCount > 0) "移动($selectedCount)" else "移动"
            binding.btnMove.alpha = if (selectedCount > 0) 1f else 0.4f
        }
    }

    private fun observeAccountSwitch() {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // drop(1) skips the first value of each collection, so only a later change of
                // account id triggers work. repeatOnLifecycle restarts collection on every
                // STARTED, so the first value after each restart is skipped as well.
                UserSession.userId
                    .drop(1)
                    .distinctUntilChanged()
                    .collect {
                        // Favorites refresh only for a non-empty id. Edit is recomputed either
                        // way, since login decides whether remote tabs can be edited.
                        if (it.isNotEmpty()) viewModel.refreshFavoriteUpdates()
                        refreshEditAffordance()
                    }
            }
        }
    }

    fun showHistoryTab() = navigateOuter(2, null)

    fun showMyBookListTab() = navigateOuter(3, BookListKind.MINE)

    fun showPendingBookListTab() = navigateOuter(3, BookListKind.PENDING)

    private fun navigateOuter(page: Int, subTab: BookListKind?) {
        // Set before the view check so that either path can deliver it. A null subTab clears any
        // earlier request.
        pendingBookListKind = subTab
        if (_binding == null) {
            pendingOuterIndex = page
            return
        }
        if (isEditing) exitEditMode()
        binding.vpContent.setCurrentItem(page, false)
        // Styles and the sub-tab are applied directly too, because jumping to the current item may
        // not fire onPageSelected.
        updateMainTabStyles(page)
        applyPendingBookListKind()
    }

    override fun onResume() {
        super.onResume()
        setLightStatusBarIcons(true)
        if (_binding != null) {
            // Favorites also refresh on every resume while that page is shown.
            if (binding.vpContent.currentItem == 0) viewModel.refreshFavoriteUpdates()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each unhide shows an ad if one is ready and otherwise loads one.
        if (!hidden) showOrPreloadInterstitialAd()
    }

    private fun initInterstitialAd() {
        val config = AdManager.setting?.bookshelfInterstitialAd ?: return
        // Skipped when AdManager.show or config.show is false, or when AdManager.pureActive is
        // true. This is the same check that showOrPreloadInterstitialAd makes.
        if (!AdManager.show || !config.show || AdManager.pureActive) return
        interstitialLoader.init(requireContext(), config)
    }

    private fun showOrPreloadInterstitialAd() {
        val config = AdManager.setting?.bookshelfInterstitialAd ?: return
        if (!AdManager.show || !config.show || AdManager.pureActive) return
        val activity = activity ?: return
        // show reports whether an ad was displayed. On close, the next ad is loaded, guarded by
        // isAdded because requireActivity throws once the fragment is detached.
        val shown = interstitialLoader.show(activity, object : InterstitialAdListener {
            override fun onAdClose() {
                if (isAdded) interstitialLoader.load(requireActivity())
            }
        })
        if (!shown) interstitialLoader.load(activity)
    }

    override fun onDestroyView() {
        // Runs before _binding is nulled, since binding would throw after that.
        pageChangeCallback?.let { binding.vpContent.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        super.onDestroyView()
        _binding = null
    }
}
