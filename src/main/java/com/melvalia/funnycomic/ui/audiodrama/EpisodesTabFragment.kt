/*
 * Shows an album's episodes in one RecyclerView: a sort bar header first, then the episode rows,
 * with the playing or last-played episode marked. onViewCreated sets up both adapters and calls
 * loadTracks, which fills allEpisodes and hands off to applySort. applySort reads
 * AudioPlayerManager state and the album's latest history row, then submits a marked copy of the
 * list. The fragment listens to playback only between onResume and onPause, so those changes
 * re-run applySort. Because the sort bar holds adapter position 0, every scroll target adds one to
 * an episode's index.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.repository.AudioDramaDetailRepository
import com.melvalia.funnycomic.data.repository.AudioDramaHistoryRepository
import com.melvalia.funnycomic.databinding.FragmentEpisodesTabBinding
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.ui.reader.adapter.ChapterRangeAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

class EpisodesTabFragment : Fragment(), AudioPlayerManager.PlaybackListener {

    private var _binding: FragmentEpisodesTabBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val repo = AudioDramaDetailRepository()
    /**
     * Lazy because requireContext needs an attached fragment; the first use comes from a click or
     * a coroutine started after the view exists.
     */
    private val historyRepo by lazy { AudioDramaHistoryRepository(AppDatabase.getInstance(requireContext()).audioHistoryDao()) }
    /**
     * Always kept in ascending track order; applySort derives the shown order from it on each
     * call.
     */
    private var allEpisodes: List<EpisodeItem> = emptyList()
    private var isAscending = true
    private lateinit var episodeAdapter: EpisodeAdapter
    private lateinit var sortBarAdapter: SortBarAdapter
    /**
     * -1 means no range has been picked yet; otherwise it is the index of a block in the range
     * sheet.
     */
    private var activeRangeIndex = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEpisodesTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty id skips loading, so the list keeps only the sort bar.
        val albumId = arguments?.getString(ARG_ALBUM_ID) ?: ""

        sortBarAdapter = SortBarAdapter(
            onSortClick = { toggleSort() },
            onRangeClick = { showRangeSheet() }
        )

        // The history write is launched without waiting, so the player activity starts while the
        // write may still be running.
        episodeAdapter = EpisodeAdapter { ep ->
            val detail = requireActivity() as? AudioDramaDetailActivity
            val albumTitle = detail?.albumTitle ?: ""
            val albumCoverUrl = detail?.albumCoverUrl ?: ""
            val audioUrl = NetworkClient.buildAudioTrackUrl(ep.accessPath)
            viewLifecycleOwner.lifecycleScope.launch {
                historyRepo.recordPlaying(albumId, albumTitle, albumCoverUrl, ep.id, ep.title, audioUrl)
            }
            AudioPlayerActivity.startTrack(requireContext(), albumTitle, ep.title, audioUrl, ep.id, albumCoverUrl, albumId)
        }

        binding.rvEpisodes.layoutManager = LinearLayoutManager(requireContext())
        binding.rvEpisodes.adapter = ConcatAdapter(sortBarAdapter, episodeAdapter)

        // Shows the header with a count of zero until the tracks arrive.
        sortBarAdapter.bind(0)

        if (albumId.isNotEmpty()) {
            loadTracks(albumId)
        }
    }

    private fun loadTracks(albumId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repo.getAlbumTracks(albumId)
            // Track sort is zero-based, so sort 0 becomes episode number 1; duration is left
            // empty.
            result.onSuccess { tracks ->
                allEpisodes = tracks.map { t ->
                    EpisodeItem(
                        id = t.id,
                        number = t.sort + 1,
                        title = t.title,
                        duration = "",
                        accessPath = t.accessPath,
                        publishTime = t.publishTime
                    )
                }
                sortBarAdapter.bind(allEpisodes.size)
                // Only this first load asks to jump to the last-played episode.
                applySort(false, scrollToHistory = true)
            }.onFailure {
                // On failure allEpisodes keeps its previous value.
                Toast.makeText(requireContext(), "加载失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun toggleSort() {
        isAscending = !isAscending
        sortBarAdapter.setSortLabel(if (isAscending) "从旧到新" else "从新到旧")
        applySort(true)
    }

    private fun applySort(scrollToTop: Boolean, scrollToHistory: Boolean = false) {
        // The playing id is read before the coroutine starts, while the history row is read inside
        // it.
        val playingId = AudioPlayerManager.currentEpisodeId
        val albumId = arguments?.getString(ARG_ALBUM_ID) ?: ""
        viewLifecycleOwner.lifecycleScope.launch {
            val history = if (albumId.isNotEmpty()) historyRepo.getLatestByAlbum(albumId) else null
            val lastPlayedId = history?.episodeId ?: ""
            val sorted = if (isAscending) allEpisodes else allEpisodes.reversed()
            val displayEpisodes = sorted.map { ep ->
                val isCurrentAlbum = playingId.isNotEmpty() && AudioPlayerManager.currentAlbumId == albumId
                // True only for the playing episode, and only while this album's audio is actually
                // playing.
                val nowPlaying = ep.id == playingId && isCurrentAlbum && AudioPlayerManager.isPlaying()
                // A paused episode of this album is marked instead of the history entry
                val markedId = if (isCurrentAlbum && !AudioPlayerManager.isPlaying()) playingId else lastPlayedId
                // An episode is never both playing and last-played, and an empty id is never
                // marked.
                ep.copy(
                    isPlaying = nowPlaying,
                    isLastPlayed = !nowPlaying && ep.id == markedId && ep.id.isNotEmpty()
                )
            }
            episodeAdapter.submitList(displayEpisodes)
            // Only toggleSort passes true; after a toggle the list returns to its first episode.
            if (scrollToTop) {
                binding.rvEpisodes.scrollToPosition(0)
            } else if (scrollToHistory && lastPlayedId.isNotEmpty()) {
                scrollToEpisode(lastPlayedId, displayEpisodes)
            }
        }
    }

    private fun scrollToEpisode(episodeId: String, displayEpisodes: List<EpisodeItem>) {
        // If the id is absent, targetNumber falls back to the largest number, so the target
        // becomes the highest-numbered episode; an empty list returns without scrolling.
        var targetIndex = displayEpisodes.indexOfFirst { it.id == episodeId }
        if (targetIndex < 0) {
            val targetNumber = allEpisodes.firstOrNull { it.id == episodeId }?.number
                ?: allEpisodes.maxOfOrNull { it.number } ?: return
            val belowOrEqual = allEpisodes.filter { it.number <= targetNumber }
            val closest = belowOrEqual.maxByOrNull { it.number } ?: allEpisodes.minByOrNull { it.number } ?: return
            targetIndex = displayEpisodes.indexOfFirst { it.id == closest.id }
        }
        if (targetIndex in displayEpisodes.indices) {
            // Adds one for the header, so index 0 maps to adapter position 1; capping at size
            // still reaches the last row.
            val adapterPos = targetIndex + 1
            val offset = adapterPos.coerceIn(0, displayEpisodes.size)
            (binding.rvEpisodes.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(offset, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks that changed while paused are refreshed here, since the listener was detached.
        AudioPlayerManager.addListener(this)
        applySort(false)
    }

    override fun onPause() {
        super.onPause()
        AudioPlayerManager.removeListener(this)
    }

    /**
     * Any play or pause rebuilds the marks without scrolling.
     */
    override fun onPlayingChanged(isPlaying: Boolean) {
        applySort(false)
    }

    private fun showRangeSheet() {
        val total = allEpisodes.size
        // Splits indices into blocks; 120 episodes give 0..49, 50..99 and 100..119.
        val ranges = (0 until total step RANGE_SIZE).map { start ->
            val end = minOf(start + RANGE_SIZE - 1, total - 1)
            start..end
        }
        // With RANGE_SIZE or fewer episodes there is only one block, so no sheet is shown.
        if (ranges.size <= 1) return

        val sheet = BottomSheetDialog(requireContext())
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_chapter_range, null)
        sheet.setContentView(view)

        val rv = view.findViewById<RecyclerView>(R.id.rvChapterRanges)
        rv.layoutManager = GridLayoutManager(requireContext(), 3)
        val layoutManager = binding.rvEpisodes.layoutManager as LinearLayoutManager
        // The callback's position is treated as a block's start index. In descending order, with
        // 120 episodes, block 100..119 maps to row 0 and block 0..49 maps to row 120-1-49 = 70;
        // one is then added for the header.
        rv.adapter = ChapterRangeAdapter(
            ranges = ranges,
            activeIndex = activeRangeIndex,
            onRangeClick = { position ->
                activeRangeIndex = position / RANGE_SIZE
                (rv.adapter as ChapterRangeAdapter).setActiveIndex(activeRangeIndex)
                val rangeStart = position
                val rangeEnd = minOf(position + RANGE_SIZE - 1, total - 1)
                val targetPos = if (isAscending) rangeStart else (total - 1 - rangeEnd)
                layoutManager.scrollToPositionWithOffset(targetPos + 1, 0)
                sheet.dismiss()
            }
        )

        // Brings the chosen block into view once the sheet is showing.
        if (activeRangeIndex >= 0) {
            sheet.setOnShowListener {
                (rv.layoutManager as GridLayoutManager).scrollToPositionWithOffset(activeRangeIndex, 0)
            }
        }
        sheet.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; the fragment can outlive its view.
        _binding = null
    }

    companion object {
        private const val ARG_ALBUM_ID = "album_id"
        /**
         * Number of episodes in each block of the range sheet.
         */
        private const val RANGE_SIZE = 50

        /**
         * Stores the album id in arguments, which onViewCreated and applySort read back.
         */
        fun newInstance(albumId: String) = EpisodesTabFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ALBUM_ID, albumId)
            }
        }
    }
}
