/*
 * Shows a three-column grid of albums that share a tag, loads more pages as the user scrolls, and
 * leaves out the album whose id was passed in. The tag and album id come from the fragment
 * arguments in onCreate, or later from updateTag, which resets the paging state and starts loading
 * again. loadPage is the only path that fetches data: it skips the call while a load is running,
 * appends the filtered results to items, moves page forward and gives the adapter a copy of the
 * list. When the tag is empty or no items have been gathered, the grid is hidden and the empty
 * layout is shown.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.repository.AudioDramaAlbumListRepository
import com.melvalia.funnycomic.databinding.FragmentAudioDramaRelatedBinding
import com.melvalia.funnycomic.ui.common.decoration.GridHorizontalSpacingDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 相关推荐 Tab
 *
 * 根据当前专辑标签加载同标签下的其他专辑列表。
 */
class AudioDramaRelatedFragment : Fragment() {

    companion object {
        private const val ARG_TAG_ID = "arg_tag_id"
        private const val ARG_ALBUM_ID = "arg_album_id"

        fun newInstance(tagId: String, albumId: String = ""): AudioDramaRelatedFragment {
            return AudioDramaRelatedFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TAG_ID, tagId)
                    putString(ARG_ALBUM_ID, albumId)
                }
            }
        }
    }

    private var _binding: FragmentAudioDramaRelatedBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding, which is why updateTag checks
     * _binding before touching views.
     */
    private val binding get() = _binding!!

    private val repository = AudioDramaAlbumListRepository()
    private lateinit var adapter: AudioDramaGridAdapter

    private var tagId: String = ""
    private var albumId: String = ""
    private var page = 1
    private var isLoading = false
    private var loadJob: Job? = null
    private var hasNext = false
    private val items = mutableListOf<AudioDrama>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tagId = arguments?.getString(ARG_TAG_ID) ?: ""
        albumId = arguments?.getString(ARG_ALBUM_ID) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioDramaRelatedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = AudioDramaGridAdapter { drama ->
            AudioDramaDetailActivity.start(requireContext(), drama.id)
        }

        binding.rvRelated.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            if (itemDecorationCount == 0) {
                addItemDecoration(GridHorizontalSpacingDecoration(35))
            }
            adapter = this@AudioDramaRelatedFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0) {
                        // canScrollVertically(1) returns false once the bottom is reached, so the
                        // next page loads only on a downward scroll that hits the end while more
                        // pages remain and no load is running.
                        if (!rv.canScrollVertically(1) && hasNext && !isLoading) {
                            loadPage()
                        }
                    }
                }
            })
        }

        if (tagId.isEmpty()) {
            showEmpty()
            return
        }

        binding.rvRelated.visibility = View.VISIBLE
        loadPage()
    }

    /**
     * 标签变化或尚无数据时，按新标签重新加载相关推荐。
     */
    fun updateTag(newTagId: String, currentAlbumId: String) {
        // Also reloads when the tag is unchanged but nothing has loaded yet, for example after a
        // failed first load. Without a view, only the new tag and album id are stored here.
        if (newTagId != tagId || items.isEmpty()) {
            tagId = newTagId
            albumId = currentAlbumId
            if (_binding != null) {
                if (tagId.isEmpty()) {
                    showEmpty()
                } else {
                    // The old job is cancelled before the list is cleared, so its late results
                    // cannot land in the new tag's list. isLoading is reset here because a
                    // cancelled job never reaches its own reset.
                    loadJob?.cancel()
                    isLoading = false
                    items.clear()
                    page = 1
                    hasNext = false
                    adapter.updateItems(emptyList())
                    binding.layoutEmpty.visibility = View.GONE
                    binding.rvRelated.visibility = View.VISIBLE
                    loadPage()
                }
            }
        }
    }

    private fun loadPage() {
        if (isLoading) return
        isLoading = true

        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            repository.getByTag(tagId, page)
                .onSuccess { result ->
                    // 排除当前专辑本身
                    val filtered = result.items.filter { it.id != albumId }
                    // Filtering happens page by page, so a page can add fewer items than it
                    // returned. For example, a page of 9 that contains the current album adds 8.
                    items.addAll(filtered)
                    hasNext = result.hasNext
                    // The page number moves forward only on success, so a failed page is requested
                    // again with the same number on the next scroll to the bottom.
                    page++
                    adapter.updateItems(items.toList())
                    if (items.isEmpty()) showEmpty()
                }
                .onFailure {
                    if (items.isEmpty()) showEmpty()
                }
            // Runs after both success and failure, but a cancelled job skips it.
            isLoading = false
        }
    }

    private fun showEmpty() {
        binding.rvRelated.visibility = View.GONE
        binding.layoutEmpty.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The viewLifecycleOwner scope cancels any running load along with the view, so the flag
        // is cleared here to let a recreated view load again.
        isLoading = false
    }
}
