/*
 * Hosts the bookshelf's play-history list, filling an AudioDramaHistoryAdapter from the
 * activity-scoped view model's historyList and showing the empty view when that list has no items.
 * Its public methods let an outside caller toggle edit mode, select all, count and delete the
 * selected entries, and register a listener that fires on each selection toggle. They use the
 * adapter created in onViewCreated, so they must only be called after the view exists.
 */
package com.melvalia.funnycomic.ui.audiodrama.bookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvalia.funnycomic.databinding.FragmentAudioDramaBookshelfHistoryBinding
import com.melvalia.funnycomic.ui.audiodrama.AudioDramaDetailActivity
import com.melvalia.funnycomic.ui.audiodrama.AudioPlayerActivity

class AudioDramaHistoryFragment : Fragment() {

    private var _binding: FragmentAudioDramaBookshelfHistoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: AudioDramaBookshelfViewModel
    private lateinit var adapter: AudioDramaHistoryAdapter
    private var selectionListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioDramaBookshelfHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the same view model instance is shared with other fragments
        // of that activity.
        viewModel = ViewModelProvider(requireActivity()).get(AudioDramaBookshelfViewModel::class.java)

        adapter = AudioDramaHistoryAdapter(
            onItemClick = { item ->
                val detailId = item.drama.id
                if (item.trackUrl.isNotEmpty()) {
                    AudioPlayerActivity.startTrack(
                        requireContext(),
                        item.drama.title,
                        item.episodeTitle,
                        item.trackUrl,
                        item.episodeId,
                        item.drama.coverUrl,
                        detailId,
                        item.positionMs
                    )
                } else {
                    AudioDramaDetailActivity.start(requireContext(), detailId)
                }
            },
            onSelectionChanged = {
                selectionListener?.invoke()
            }
        )

        binding.rvHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHistory.adapter = adapter
        // Without an item animator, toggled rows redraw in place with no change animation.
        binding.rvHistory.itemAnimator = null

        viewModel.historyList.observe(viewLifecycleOwner) { items ->
            adapter.setItems(items)
            binding.emptyHistory.isVisible = items.isEmpty()
        }
    }

    fun setEditing(editing: Boolean) {
        adapter.isEditing = editing
        // Leaving edit mode drops the selection, so the next edit session starts empty.
        if (!editing) {
            adapter.clearSelection()
        }
    }

    fun selectAllOrClear() {
        if (adapter.isAllSelected()) {
            adapter.clearSelection()
        } else {
            adapter.selectAll()
        }
    }

    fun isAllSelected(): Boolean = adapter.isAllSelected()

    fun selectedCount(): Int = adapter.getSelectedCount()

    fun deleteLabel(): String = "删除"

    fun performDelete(onDone: () -> Unit) {
        val ids = adapter.selectedIds
        // With nothing selected, nothing is removed and onDone is not called.
        if (ids.isEmpty()) return
        viewModel.removeHistory(ids)
        onDone()
    }

    fun onSelectionChange(listener: (() -> Unit)?) {
        selectionListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun supportsEditing(): Boolean = true
}
