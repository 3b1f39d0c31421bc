/*
 * Shows audio-drama albums as a date-grouped timeline in a pull-to-refresh list, backed by a view
 * model shared through the parent fragment. Subclasses can override albums, loading and load to
 * point the same page at other data. Once the view exists, the adapter is set up, the loading flag
 * and album groups are observed for the view's lifetime, and a first load is started. Each emitted
 * group list is flattened into header, album-row and footer items. The binding is only usable
 * between onCreateView and onDestroyView.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvalia.funnycomic.data.repository.AudioDateGroup
import com.melvalia.funnycomic.databinding.FragmentAudioDramaTimelineBinding

open class AudioDramaNewFragment : Fragment() {

    private var _binding: FragmentAudioDramaTimelineBinding? = null
    private val binding get() = _binding!!
    private lateinit var timelineAdapter: AudioDramaTimelineAdapter

    /**
     * Scoped to the parent fragment, so sibling pages under the same parent share one instance;
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    protected val vm: AudioDramaHomeViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(AudioDramaHomeViewModel::class.java)
    }

    /** The timeline this page shows; AudioDramaUpdateFragment shows the updated albums instead. */
    protected open val albums: LiveData<List<AudioDateGroup>?> get() = vm.newAlbums
    protected open val loading: LiveData<Boolean> get() = vm.newLoading
    /**
     * force is true only from pull-to-refresh; the first call in onViewCreated uses the default
     * false.
     */
    protected open fun load(force: Boolean = false) = vm.loadNewAlbums(force)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAudioDramaTimelineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        timelineAdapter = AudioDramaTimelineAdapter { album ->
            AudioDramaDetailActivity.start(requireContext(), album.id)
        }
        binding.rvTimeline.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = timelineAdapter
            itemAnimator = null
        }

        binding.swipeRefresh.setOnRefreshListener { load(true) }

        // Observing with viewLifecycleOwner stops callbacks after onDestroyView, when reading
        // binding would throw.
        loading.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        // A null list is treated as empty, which ends with the empty-state text shown.
        albums.observe(viewLifecycleOwner) { bindTimeline(it.orEmpty()) }

        load()
    }

    /**
     * Example: A with 2 albums, B empty, C with 1 gives Header(A, first), Row, Row(last),
     * Header(C, not first), Row(last), Footer, so 6 items.
     */
    private fun bindTimeline(groups: List<AudioDateGroup>) {
        val items = mutableListOf<AudioTimelineItem>()
        // Counts only non-empty groups, so the first shown header is marked first
        var headerCount = 0
        groups.forEach { g ->
            if (g.albums.isEmpty()) return@forEach
            items += AudioTimelineItem.Header(g, isFirst = headerCount == 0)
            g.albums.forEachIndexed { idx, d ->
                items += AudioTimelineItem.AlbumRow(d, isLastInDate = idx == g.albums.lastIndex)
            }
            headerCount++
        }
        // The footer is added only when something is shown, so an empty timeline submits zero
        // items.
        if (items.isNotEmpty()) items += AudioTimelineItem.Footer
        val snapshot = items.toList()
        timelineAdapter.submitList(snapshot)
        binding.tvEmpty.visibility = if (snapshot.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is dropped, so the RecyclerView no longer
        // holds it once the view is gone.
        binding.rvTimeline.adapter = null
        _binding = null
    }
}
