/*
 * Shows the bookshelf's book-list page: a ViewPager2 with one child page per entry of subOrder,
 * three text tabs with indicators, and a login gate. Tab clicks and selectSubTab move the pager,
 * and each page change restyles the tabs and asks the enclosing bookshelf to refresh its edit
 * controls. A sub-tab requested before the view exists waits in pendingKind and is applied in
 * onViewCreated. While the view is STARTED, login state switches between the gate and the tabs
 * plus pages, and currentEditablePage hands the visible child to the shelf's edit mode only when
 * logged in.
 */
package com.melvalia.funnycomic.ui.bookshelf.page

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.databinding.FragmentBookshelfBooklistBinding
import com.melvalia.funnycomic.ui.booklist.CreateBookListActivity
import com.melvalia.funnycomic.ui.bookshelf.BookListKind
import com.melvalia.funnycomic.ui.bookshelf.BookshelfEditablePage
import com.melvalia.funnycomic.ui.bookshelf.BookshelfPage
import com.melvalia.funnycomic.ui.bookshelf.findBookshelf
import com.melvalia.funnycomic.ui.login.LoginActivity
import kotlinx.coroutines.launch

class BookListPageFragment : Fragment(), BookshelfPage {

    private var _binding: FragmentBookshelfBooklistBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, so methods callable from outside
     * check _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Kept so onDestroyView can unregister the same instance it registered.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /** 容器尚未就绪时暂存，onViewCreated 后消费 */
    private var pendingKind: BookListKind? = null

    /**
     * Pager positions follow this order, and the tab click handlers and updateSubStyles hard-code
     * indices 0 to 2 to match it.
     */
    val subOrder: List<BookListKind> = listOf(
        BookListKind.MINE,
        BookListKind.COLLECTED,
        BookListKind.PENDING,
    )

    /**
     * Declared as a field so it is registered during construction, as the Activity Result API
     * requires; a successful create jumps to the PENDING tab.
     */
    private val createBookListLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) selectSubTab(BookListKind.PENDING)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBookshelfBooklistBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter builds each child fragment on demand from its position's kind.
        binding.vpBooklistSub.adapter = object : FragmentStateAdapter(this@BookListPageFragment) {
            override fun getItemCount(): Int = subOrder.size
            override fun createFragment(position: Int): Fragment = BookListSubFragment.newInstance(
                subOrder[position]
            )
        }
        binding.tvSubtabMine.setOnClickListener { selectSub(0) }
        binding.tvSubtabCollected.setOnClickListener { selectSub(1) }
        binding.tvSubtabPending.setOnClickListener { selectSub(2) }
        binding.btnBooklistLogin.setOnClickListener {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
        binding.btnCreateBooklist.setOnClickListener {
            // Reads the current login value at click time rather than waiting for the collector
            // below.
            if (!UserSession.isLoggedIn.value) {
                Toast.makeText(requireContext(), "请先登录", Toast.LENGTH_SHORT).show()
                startActivity(Intent(requireContext(), LoginActivity::class.java))
                return@setOnClickListener
            }
            createBookListLauncher.launch(Intent(requireContext(), CreateBookListActivity::class.java))
        }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateSubStyles(position)
                this@BookListPageFragment.findBookshelf()?.refreshEditAffordance()
            }
        }
        binding.vpBooklistSub.registerOnPageChangeCallback(pageChangeCallback!!)
        updateSubStyles(0)
        // 先取父 fragment 暂存的子页签，再取视图创建前请求的子页签
        findBookshelf()?.consumePendingBookListKind()?.let { selectSubTab(it) }
        // Applied second, so a kind requested on this fragment overrides the parent's;
        // selectSubTab now clears pendingKind because the binding exists.
        pendingKind?.let { selectSubTab(it) }

        // 登录态常驻观察（STARTED 期间收集）：未登录显示登录引导层，已登录显示顶栏和子页。
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it is started
            // again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                UserSession.isLoggedIn.collect { loggedIn -> updateLoginGate(loggedIn) }
            }
        }
    }

    private fun selectSub(position: Int) {
        // 编辑模式下不切子页
        if (findBookshelf()?.isInEditMode == true) return
        // Jumps without animation and skips the call when already on that page.
        if (binding.vpBooklistSub.currentItem != position) binding.vpBooklistSub.setCurrentItem(position, false)
    }

    fun selectSubTab(kind: BookListKind) {
        // A kind missing from subOrder gives indexOf -1, coerced to 0, so the MINE tab is chosen.
        val pos = subOrder.indexOf(kind).coerceAtLeast(0)
        if (_binding == null) {
            pendingKind = kind
            return
        }
        pendingKind = null
        binding.vpBooklistSub.setCurrentItem(pos, false)
        // Styles are set here as well, so the tabs match even when the pager was already on pos.
        updateSubStyles(pos)
    }

    /**
     * 登录态 → 整块切换（顶栏工具行 + 全页内容，二者都只属于登录用户）。
     * 未登录显示登录引导；登录后显示顶栏 + 子页。
     */
    fun updateLoginGate(loggedIn: Boolean) {
        // Does nothing without a view.
        val b = _binding ?: return
        b.llBooklistSubtabs.isVisible = loggedIn
        b.booklistLoginGate.isVisible = !loggedIn
        b.hostBooklist.isVisible = loggedIn
        // 登录态切换会改变 currentEditablePage()（未登录 null / 已登录按子页取）
        findBookshelf()?.refreshEditAffordance()
    }

    private fun updateSubStyles(position: Int) {
        val b = _binding ?: return
        val primary = Color.parseColor("#4eace7")
        val normal = Color.parseColor("#999999")
        listOf(
            Triple(b.tvSubtabMine, b.tabIndicatorSubtabMine, 0),
            Triple(b.tvSubtabCollected, b.tabIndicatorSubtabCollected, 1),
            Triple(b.tvSubtabPending, b.tabIndicatorSubtabPending, 2),
        ).forEach { (tab, indicator, index) ->
            val sel = index == position
            tab.setTextColor(if (sel) primary else normal)
            // Selected tab is bolded through its paint, and invalidate makes the text view redraw
            // with the new paint.
            tab.paint.isFakeBoldText = sel
            tab.invalidate()
            indicator.visibility = if (sel) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun currentEditablePage(): BookshelfEditablePage? {
        val b = _binding ?: return null
        // 未登录时不参与编辑模式
        if (!UserSession.isLoggedIn.value) return null
        // FragmentStateAdapter tags each child "f" plus its item id, which by default is the
        // position, so PENDING at position 2 is "f2"; null if that child is not created or not
        // editable.
        return childFragmentManager.findFragmentByTag("f${b.vpBooklistSub.currentItem}")
            as? BookshelfEditablePage
    }

    override fun setInnerPagingEnabled(enabled: Boolean) {
        // Lets the shelf lock swiping between sub-pages; without a view the call does nothing.
        _binding?.vpBooklistSub?.isUserInputEnabled = enabled
    }

    override fun onDestroyView() {
        // Must run before _binding is cleared, because binding throws once it is null.
        pageChangeCallback?.let { binding.vpBooklistSub.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        super.onDestroyView()
        _binding = null
    }
}
