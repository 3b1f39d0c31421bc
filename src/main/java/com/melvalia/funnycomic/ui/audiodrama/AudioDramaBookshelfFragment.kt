/*
 * Runs a two-page bookshelf (subscriptions and history) in a ViewPager2 with hand-drawn tab
 * headers and one shared edit bar for both pages. No page reference is cached: each edit action
 * finds the visible child fragment by its adapter tag and wraps it in an EditablePage, so
 * select-all, delete and the Done button act on whichever page is showing. Entering edit mode
 * turns off swiping and gives the page a selection listener that refreshes the bottom bar. Tab
 * clicks, switchToHistoryTab and page selection all leave edit mode, so editing never carries over
 * to another page.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.funnycomic.databinding.FragmentAudioDramaBookshelfBinding
import com.melvalia.funnycomic.ui.audiodrama.bookshelf.AudioDramaBookshelfPagerAdapter
import com.melvalia.funnycomic.ui.audiodrama.bookshelf.AudioDramaBookshelfViewModel
import com.melvalia.funnycomic.ui.audiodrama.bookshelf.AudioDramaHistoryFragment
import com.melvalia.funnycomic.ui.audiodrama.bookshelf.AudioDramaSubscribeFragment
import com.melvalia.funnycomic.ui.audiodrama.bookshelf.EditablePage

class AudioDramaBookshelfFragment : Fragment() {

    private var _binding: FragmentAudioDramaBookshelfBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var bookshelfViewModel: AudioDramaBookshelfViewModel
    /**
     * True only between enterEditMode and exitEditMode; every page change checks it first.
     */
    private var isEditing = false
    /**
     * Held so onDestroyView can unregister the same callback instance.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioDramaBookshelfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so other fragments of the same activity get the same instance.
        bookshelfViewModel = ViewModelProvider(requireActivity()).get(
            AudioDramaBookshelfViewModel::class.java
        )

        // Adds the status bar's top inset as top padding on the header and keeps the other
        // paddings. Returning insets unconsumed lets other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.headerContent) { v, insets ->
            val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.setPadding(v.paddingLeft, statusBarInset, v.paddingRight, v.paddingBottom)
            insets
        }

        // If the host is not an AudioDramaActivity, the cast yields null and the click does
        // nothing.
        binding.btnBack.setOnClickListener {
            (requireActivity() as? AudioDramaActivity)?.navigateToHome()
        }

        setupViewPager()
        setupEditMode()
    }

    private fun setupViewPager() {
        val pagerAdapter = AudioDramaBookshelfPagerAdapter(this)
        binding.vpBookshelf.adapter = pagerAdapter

        // Keeps the neighbouring page created and retained, so with two pages both child fragments
        // can be found by tag.
        binding.vpBookshelf.offscreenPageLimit = 1

        pageCallback = object : ViewPager2.OnPageChangeCallback() {
            // Fires for swipes and for programmatic changes alike. By the time it runs,
            // currentItem already points to the new page.
            override fun onPageSelected(position: Int) {
                updateTabUI(position)
                if (isEditing) exitEditMode()
            }
        }
        binding.vpBookshelf.registerOnPageChangeCallback(pageCallback!!)

        // switchTab exits edit mode before changing the item. Afterwards, exitEditMode would
        // resolve the new page and leave the old one still editing.
        binding.tabSubscribe.setOnClickListener { switchTab(0) }
        binding.tabHistory.setOnClickListener { switchTab(1) }

        // Sets the header for page 0 before the pager reports any selection.
        updateTabUI(0)
    }

    /** 从外部切换到历史 tab */
    fun switchToHistoryTab() {
        if (binding.vpBookshelf.currentItem == 1) return
        if (isEditing) exitEditMode()
        // false jumps straight to the page with no scroll animation.
        binding.vpBookshelf.setCurrentItem(1, false)
    }

    private fun switchTab(index: Int) {
        if (binding.vpBookshelf.currentItem == index) return
        if (isEditing) exitEditMode()
        binding.vpBookshelf.setCurrentItem(index, false)
    }

    /**
     * Only 0 and 1 are expected; any other value leaves both tabs styled as inactive.
     */
    private fun updateTabUI(selected: Int) {
        val activeColor = Color.parseColor("#4eace7")
        val inactiveColor = Color.parseColor("#999999")

        // 追番tab
        binding.tvTabSubscribe.setTextColor(if (selected == 0) activeColor else inactiveColor)
        binding.tvTabSubscribe.setTypeface(null, if (selected == 0) Typeface.BOLD else Typeface.NORMAL)
        binding.indicatorSubscribe.visibility = if (selected == 0) View.VISIBLE else View.INVISIBLE

        // 历史tab
        binding.tvTabHistory.setTextColor(if (selected == 1) activeColor else inactiveColor)
        binding.tvTabHistory.setTypeface(null, if (selected == 1) Typeface.BOLD else Typeface.NORMAL)
        binding.indicatorHistory.visibility = if (selected == 1) View.VISIBLE else View.INVISIBLE
    }

    // ------ 统一编辑模式（通过 EditablePage 接口） ------

    private fun setupEditMode() {
        binding.btnEdit.setOnClickListener { enterEditMode() }
        binding.tvDone.setOnClickListener { exitEditMode() }

        binding.btnSelectAll.setOnClickListener {
            // When no page is found nothing is toggled, but both buttons are still refreshed.
            currentEditablePage()?.selectAllOrClear()
            updateSelectAllButton()
            updateDeleteButton()
        }

        binding.btnDelete.setOnClickListener {
            val page = currentEditablePage() ?: return@setOnClickListener
            // Edit mode ends only when the page calls onDone, so it stays on if the page never
            // calls back.
            page.performDelete { exitEditMode() }
        }
    }

    private fun enterEditMode() {
        // If the visible page's fragment cannot be found, edit mode is not entered at all.
        val page = currentEditablePage() ?: return
        isEditing = true
        // Disabling swipes means the page can only change through tab clicks, and those exit edit
        // mode first.
        binding.vpBookshelf.isUserInputEnabled = false

        page.onSelectionChange {
            updateSelectAllButton()
            updateDeleteButton()
        }
        page.setEditing(true)

        binding.btnEdit.visibility = View.GONE
        binding.tvDone.visibility = View.VISIBLE
        binding.bottomEditBar.visibility = View.VISIBLE
        updateSelectAllButton()
        updateDeleteButton()
    }

    /**
     * Resets this fragment's state and views even when no page can be found to notify.
     */
    fun exitEditMode() {
        isEditing = false
        binding.vpBookshelf.isUserInputEnabled = true

        // 直接通过 ViewPager 找当前页来退出，不依赖缓存引用
        currentEditablePage()?.apply {
            setEditing(false)
            // Removes the listener so the page stops calling back into this fragment's views.
            onSelectionChange(null)
        }

        binding.tvDone.visibility = View.GONE
        binding.bottomEditBar.visibility = View.GONE
        binding.btnEdit.visibility = View.VISIBLE
    }

    fun isEditing(): Boolean = isEditing

    /**
     * Depends on the tags FragmentStateAdapter gives its fragments, "f" plus the item id. These
     * strings must match the ids that AudioDramaBookshelfPagerAdapter reports. Returns null if the
     * tag is missing or the fragment has a different type.
     */
    private fun currentSubscribeFrag(): AudioDramaSubscribeFragment? =
        childFragmentManager.findFragmentByTag("f1000") as? AudioDramaSubscribeFragment

    private fun currentHistoryFrag(): AudioDramaHistoryFragment? =
        childFragmentManager.findFragmentByTag("f1001") as? AudioDramaHistoryFragment

    /** 当前可见页的 EditablePage 引用，每次现场查找 */
    private fun currentEditablePage(): EditablePage? {
        // Builds a fresh wrapper on every call; any currentItem other than 0 resolves to the
        // history page.
        return when (binding.vpBookshelf.currentItem) {
            0 -> currentSubscribeFrag()?.let { frag ->
                object : EditablePage {
                    override fun selectAllOrClear() = frag.selectAllOrClear()
                    override fun isAllSelected() = frag.isAllSelected()
                    override fun selectedCount() = frag.selectedCount()
                    override fun deleteLabel() = frag.deleteLabel()
                    override fun performDelete(onDone: () -> Unit) = frag.performDelete(onDone)
                    override fun setEditing(editing: Boolean) = frag.setEditing(editing)
                    override fun onSelectionChange(listener: (() -> Unit)?) = frag.onSelectionChange(listener)
                }
            }
            else -> currentHistoryFrag()?.let { frag ->
                object : EditablePage {
                    override fun selectAllOrClear() = frag.selectAllOrClear()
                    override fun isAllSelected() = frag.isAllSelected()
                    override fun selectedCount() = frag.selectedCount()
                    override fun deleteLabel() = frag.deleteLabel()
                    override fun performDelete(onDone: () -> Unit) = frag.performDelete(onDone)
                    override fun setEditing(editing: Boolean) = frag.setEditing(editing)
                    override fun onSelectionChange(listener: (() -> Unit)?) = frag.onSelectionChange(listener)
                }
            }
        }
    }

    private fun updateSelectAllButton() {
        val page = currentEditablePage()
        // No page counts as not all selected, so the label falls back to the select-all text.
        val allSelected = page?.isAllSelected() == true
        binding.vSelectAllSelected.visibility = if (allSelected) View.VISIBLE else View.GONE
        binding.ivSelectAllIcon.visibility = if (allSelected) View.VISIBLE else View.GONE
        binding.tvSelectAllLabel.text = if (allSelected) "取消全选" else "全选"
    }

    private fun updateDeleteButton() {
        val page = currentEditablePage()
        val count = page?.selectedCount() ?: 0
        val label = page?.deleteLabel() ?: "删除"
        // For example, with 3 items selected and the label "删除", the button shows "删除(3)" at full
        // opacity; with 0 selected it shows just the label at 0.4 alpha.
        binding.btnDelete.text = if (count > 0) "${label}($count)" else label
        binding.btnDelete.alpha = if (count > 0) 1.0f else 0.4f
    }

    override fun onDestroyView() {
        // Unregisters before the binding is cleared, because unregistering needs the pager.
        pageCallback?.let { binding.vpBookshelf.unregisterOnPageChangeCallback(it) }
        pageCallback = null
        super.onDestroyView()
        _binding = null
    }
}
