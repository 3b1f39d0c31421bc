/*
 * Shows one kind of book list in a bookshelf tab and lets the shelf's edit mode select and remove
 * entries. The kind comes from the arguments set by newInstance. onViewCreated wires the adapter,
 * the empty-state text and pull-to-refresh, then watches the session user id so that an id change
 * clears the list or triggers reload. reload picks a source per kind: a network page for own and
 * collected lists, and a repository cache for pending ones. The editing methods hand selection
 * state to the adapter, and performDelete removes or uncollects the selected ids.
 */
package com.melvalia.funnycomic.ui.bookshelf.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.repository.BookListRepository
import com.melvalia.funnycomic.databinding.FragmentBookshelfBooklistSubBinding
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.db.entity.BookListCollectEntity
import com.melvalia.funnycomic.ui.booklist.BookListAdapter
import com.melvalia.funnycomic.ui.booklist.BookListDetailActivity
import com.melvalia.funnycomic.ui.booklist.BookListItem
import com.melvalia.funnycomic.ui.bookshelf.BookListKind
import com.melvalia.funnycomic.ui.bookshelf.BookshelfEditablePage
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog
import com.melvalia.funnycomic.util.applyAppRefreshColors
import kotlinx.coroutines.launch

class BookListSubFragment : Fragment(), BookshelfEditablePage {

    private var _binding: FragmentBookshelfBooklistSubBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; coroutine callbacks use _binding instead,
     * because they can finish after the view is gone.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: BookListAdapter

    /**
     * Read lazily from the arguments on first use; it throws if the fragment was built without
     * newInstance, since the string would be missing or not a BookListKind name.
     */
    private val kind: BookListKind by lazy {
        BookListKind.valueOf(requireArguments().getString(ARG_KIND)!!)
    }

    /**
     * Set by the host through onSelectionChange; the adapter calls it on every selection change so
     * the host can refresh its count.
     */
    private var selectionListener: (() -> Unit)? = null

    private val bookListRepo = BookListRepository()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookshelfBooklistSubBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts empty, and reload fills it. A tap on a PENDING entry only shows a long toast and
        // does not open the detail screen.
        adapter = BookListAdapter(emptyList(), onSelectionChanged = { selectionListener?.invoke() }, onItemClick = { item ->
            if (kind == BookListKind.PENDING) {
                Toast.makeText(requireContext(), "\u4e66\u5355\u5ba1\u6838\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5728\"\u6211\u7684\u521b\u5efa\" \u4e2d\u5237\u65b0\u5217\u8868\u67e5\u770b\uff5e", Toast.LENGTH_LONG).show()
            } else {
                BookListDetailActivity.start(requireContext(), item)
            }
        })
        // Authors are shown only for collected lists, since the other kinds are the user's own.
        adapter.showAuthor = kind == BookListKind.COLLECTED
        binding.rvBooklist.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@BookListSubFragment.adapter
            // Disables item change animations when the whole list is replaced.
            itemAnimator = null
        }

        binding.tvEmptyTitle.text = when (kind) {
            BookListKind.MINE -> "\u8fd8\u6ca1\u6709\u4e66\u5355"
            BookListKind.COLLECTED -> "\u8fd8\u6ca1\u6709\u6536\u85cf\u4e66\u5355"
            BookListKind.PENDING -> "\u6682\u65e0\u5ba1\u6838\u4e2d\u7684\u4e66\u5355"
        }
        binding.tvEmptySubtitle.text = when (kind) {
            BookListKind.MINE -> "\u53bb\u4e66\u5355\u5e7f\u573a\u521b\u5efa\u4f60\u7684\u7b2c\u4e00\u4e2a\u4e66\u5355\u5427"
            BookListKind.COLLECTED -> "\u53bb\u4e66\u5355\u5e7f\u573a\u53d1\u73b0\u611f\u5174\u8da3\u7684\u4e66\u5355\u5427"
            BookListKind.PENDING -> "\u521b\u5efa\u4e66\u5355\u540e\u5ba1\u6838\u4e2d\u7684\u4e66\u5355\u4f1a\u51fa\u73b0\u5728\u8fd9\u91cc"
        }

        binding.swipeRefreshBooklist.applyAppRefreshColors()
        binding.swipeRefreshBooklist.setOnRefreshListener { reload() }

        // Collection runs only while the view is at least STARTED and restarts each time it
        // returns there. An empty id clears the list and stops the spinner; any other id calls
        // reload.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                UserSession.userId.collect { uid ->
                    if (uid.isEmpty()) {
                        updateItems(emptyList())
                        _binding?.swipeRefreshBooklist?.isRefreshing = false
                    } else {
                        reload()
                    }
                }
            }
        }
    }

    /**
     * Reads the current id itself rather than taking it from the collector, so the refresh gesture
     * can call it too.
     */
    private fun reload() {
        val uid = UserSession.userId.value
        if (uid.isEmpty()) { _binding?.swipeRefreshBooklist?.isRefreshing = false; return }

        when (kind) {
            BookListKind.MINE -> {
                // Shows cached lists at once if there are any, then replaces them with the network
                // result. If the request fails, the shown items stay, and the spinner stops either
                // way.
                val cached = BookListRepository.cachedMyBookLists
                if (cached.isNotEmpty()) updateItems(cached)
                viewLifecycleOwner.lifecycleScope.launch {
                    // Only page 1 is fetched; the second value of the returned pair is ignored.
                    runCatching { bookListRepo.listBySelfCreate(uid, 1) }
                        .onSuccess { (items, _) -> updateItems(items) }
                    _binding?.swipeRefreshBooklist?.isRefreshing = false
                }
            }
            BookListKind.COLLECTED -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    runCatching { bookListRepo.listBySelfCollect(uid, 1) }
                        .onSuccess { (items, _) -> updateItems(items) }
                    _binding?.swipeRefreshBooklist?.isRefreshing = false
                }
            }
            // No request is made; this always mirrors the repository cache, so an empty cache
            // shows the empty view.
            BookListKind.PENDING -> {
                updateItems(BookListRepository.cachedPendingBookLists)
                _binding?.swipeRefreshBooklist?.isRefreshing = false
            }
        }
    }

    private fun updateItems(items: List<BookListItem>) {
        // Requests launched earlier can complete after onDestroyView, so this returns without
        // touching the adapter once the view is gone.
        _binding ?: return
        adapter.updateItems(items)
        binding.emptyBooklist.isVisible = items.isEmpty()
    }

    /**
     * Pending lists cannot enter edit mode.
     */
    override fun supportsEditing(): Boolean = kind != BookListKind.PENDING
    override fun setEditing(editing: Boolean) {
        adapter.isEditing = editing
        // Leaving edit mode drops the selection, so the next edit session starts with nothing
        // selected.
        if (!editing) adapter.clearSelection()
    }
    /**
     * A partial selection becomes select-all; only a full selection is cleared.
     */
    override fun selectAllOrClear() { if (adapter.isAllSelected()) adapter.clearSelection() else adapter.selectAll() }
    override fun isAllSelected(): Boolean = adapter.isAllSelected()
    override fun selectedCount(): Int = adapter.getSelectedCount()
    override fun deleteLabel(): String = if (kind == BookListKind.COLLECTED) "\u53d6\u6d88\u6536\u85cf" else "\u5220\u9664"

    /**
     * With nothing selected it returns without calling onDone. MINE deletes all ids in one call
     * with no confirmation, then reloads on success or shows the error message on failure.
     * COLLECTED asks for confirmation first.
     */
    override fun performDelete(onDone: () -> Unit) {
        val selected = adapter.getSelectedIds()
        if (selected.isEmpty()) return
        when (kind) {
            BookListKind.MINE -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    runCatching { bookListRepo.delete(selected) }
                        .onSuccess { onDone(); reload() }
                        .onFailure { Toast.makeText(requireContext(), it.message ?: "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show() }
                }
            }
            BookListKind.COLLECTED -> {
                TwoButtonDialog.show(
                    parentFragmentManager,
                    title = "\u53d6\u6d88\u6536\u85cf",
                    message = "\u786e\u5b9a\u53d6\u6d88\u6536\u85cf\u9009\u4e2d\u7684\u4e66\u5355\u5417\uff1f",
                    positiveText = "\u53d6\u6d88\u6536\u85cf",
                    negativeText = "\u518d\u60f3\u60f3",
                    onPositive = {
                        viewLifecycleOwner.lifecycleScope.launch {
                            var failed = 0
                            val cancelledIds = mutableSetOf<String>()
                            // Each id is cancelled separately, and a failure is counted without
                            // stopping the loop. For example, with 3 selected and 1 failing,
                            // cancelledIds holds 2 and failed is 1, so two rows disappear and the
                            // partial-failure toast shows.
                            selected.forEach { id -> runCatching { bookListRepo.cancelCollect(id) }.onSuccess { cancelledIds += id }.onFailure { failed++ } }
                            // 同步本地收藏映射
                            val dao = AppDatabase.getInstance(requireContext()).bookListCollectDao()
                            // Only ids cancelled on the server are marked uncollected locally.
                            cancelledIds.forEach { dao.upsert(BookListCollectEntity(it, false)) }
                            // The list is filtered locally instead of reloaded, so entries whose
                            // cancellation failed stay visible.
                            val newItems = adapter.currentItems().filter { it.id !in cancelledIds }
                            updateItems(newItems)
                            // onDone is called even when every cancellation failed.
                            onDone()
                            if (failed > 0) Toast.makeText(requireContext(), "\u90e8\u5206\u53d6\u6d88\u5931\u8d25", Toast.LENGTH_SHORT).show()
                        }
                    },
                )
            }
            // Nothing is deleted and onDone is never called for this kind.
            BookListKind.PENDING -> { /* no delete */ }
        }
    }

    override fun onSelectionChange(listener: () -> Unit) { selectionListener = listener }

    /**
     * Drops the binding so async callbacks see null and skip view updates.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }

    companion object {
        private const val ARG_KIND = "kind"
        fun newInstance(kind: BookListKind) = BookListSubFragment().apply {
            // The kind is stored by its enum name, which the lazy kind property parses back with
            // valueOf.
            arguments = Bundle().apply { putString(ARG_KIND, kind.name) }
        }
    }
}
