/*
 * Shows a three-column grid of audio dramas that can be filtered by category, serial status and
 * sort order, and fetches the results from the repository one page at a time. On start the grid
 * and tab bar are set up, the category list is loaded, and then the first page of albums is
 * requested. Picking an option in a dropdown panel stores the choice and its tab label, closes the
 * panel and reloads from page one, while scrolling down near the end fetches the next page. The
 * scroll listener and loadAlbums share isLoading, hasNext, currentPage and loadJob, and openPanel
 * decides which panel is built and which tab shows an up arrow.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.network.dto.audio.AudioEntityRefDto
import com.melvalia.funnycomic.data.repository.AudioDramaCategoryRepository
import com.melvalia.funnycomic.databinding.FragmentAudioDramaCategoryBinding
import com.melvalia.funnycomic.ui.common.decoration.GridHorizontalSpacingDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AudioDramaCategoryFragment : Fragment() {

    private var _binding: FragmentAudioDramaCategoryBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so it may only be used between onCreateView
     * and onDestroyView.
     */
    private val binding get() = _binding!!

    private val repo = AudioDramaCategoryRepository()

    /**
     * Filled once by loadCategories and left empty if that request fails, in which case the
     * category panel offers only the all chip.
     */
    private val categories = mutableListOf<AudioEntityRefDto>()
    /**
     * Pages are appended here in order, and the adapter receives a new list from toList on each
     * update.
     */
    private val displayedAlbums = mutableListOf<AudioDrama>()
    private lateinit var dramaAdapter: AudioDramaGridAdapter

    /**
     * Picking category "all" or status -1 clears the matching tab label, so the tab falls back to
     * its placeholder text in gray.
     */
    private var selectedCategoryId = "all"
    private var selectedStatus = -1
    private var selectedSort = "hot"

    /**
     * Holds the next page to request and goes up only after a successful response, so a page that
     * failed is asked for again on the next qualifying scroll.
     */
    private var currentPage = 1
    private var hasNext = false
    private var isLoading = false
    private var loadJob: Job? = null

    // Separate display labels for collapsed tab state
    private var categoryTabLabel = ""
    /**
     * An empty label means no choice has been made yet, and updateTabLabels then shows placeholder
     * text in gray.
     */
    private var statusTabLabel = ""
    private var sortTabLabel = ""

    // 1=category, 2=status, 3=sort, 0=closed
    private var openPanel = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAudioDramaCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the header's top by the status bar height and keeps its other padding, then returns
        // the insets unchanged so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.categoryHeaderArea) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
            insets
        }

        // Does nothing when the host activity is not an AudioDramaActivity.
        binding.btnBack.setOnClickListener {
            (requireActivity() as? AudioDramaActivity)?.navigateToHome()
        }

        binding.btnSearch.setOnClickListener {
            AudioDramaSearchActivity.start(requireContext())
        }

        setupGrid()
        setupTabs()
        updateTabLabels()
        loadCategories()
    }

    private fun setupGrid() {
        dramaAdapter = AudioDramaGridAdapter(emptyList()) { album ->
            AudioDramaDetailActivity.start(requireContext(), album.id)
        }
        // A span size of 3 equals the span count, so an item of view type 1 fills a whole row.
        val glm = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // View type 1 spans the full row
                override fun getSpanSize(position: Int) =
                    if (dramaAdapter.getItemViewType(position) == 1) 3 else 1
            }
        }
        binding.rvDramas.apply {
            layoutManager = glm
            adapter = dramaAdapter
            // The decoration is added only when none is present, so the spacing is never applied
            // twice.
            if (itemDecorationCount == 0) addItemDecoration(GridHorizontalSpacingDecoration(35))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolling can trigger a page load.
                    if (dy <= 0) return
                    val last = glm.findLastVisibleItemPosition()
                    // Loads ahead when the last visible position is within 9 of the end, so with
                    // 30 items any last position of 21 or more fetches the next page, if the
                    // server reported one and no load is running.
                    if (last >= dramaAdapter.itemCount - 9 && hasNext && !isLoading) {
                        loadAlbums(reset = false)
                    }
                }
            })
        }
    }

    private fun loadCategories() {
        // The first album page waits for the category request and is loaded even if that request
        // failed.
        viewLifecycleOwner.lifecycleScope.launch {
            repo.getCategoryList().onSuccess { list ->
                categories.clear()
                categories.addAll(list)
            }
            loadAlbums(reset = true)
        }
    }

    private fun loadAlbums(reset: Boolean) {
        // Only one request runs at a time. Scroll callbacks that arrive while a page is loading
        // return here without starting another; a reset cancels the running request instead.
        if (isLoading && !reset) return
        // A reset cancels the running job, and isLoading stays true because a new job starts right
        // away.
        if (reset) loadJob?.cancel()
        isLoading = true
        if (reset) {
            currentPage = 1
            displayedAlbums.clear()
            // Clears the grid at once so results from the old filter are not shown while the new
            // page loads.
            dramaAdapter.updateItems(emptyList())
            binding.tvEmpty.visibility = View.GONE
        }
        dramaAdapter.setLoading(true)
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            var failed = false
            repo.getAlbumsByFilter(selectedCategoryId, selectedSort, selectedStatus, currentPage).also { result ->
                result.fold(
                    onSuccess = { page ->
                        displayedAlbums.addAll(page.items)
                        hasNext = page.hasNext
                        currentPage++
                    },
                    onFailure = { failed = true }
                )
            }
            dramaAdapter.setLoading(false)
            dramaAdapter.updateItems(displayedAlbums.toList())
            // The empty text appears only when nothing is listed after a reset or a failure, so a
            // later page that loads fine but adds no items leaves it hidden.
            binding.tvEmpty.visibility = if (displayedAlbums.isEmpty() && (reset || failed)) View.VISIBLE else View.GONE
            // A cancelled job never reaches this line, but the reset that cancelled it has already
            // started a new job, which clears the flag when it finishes.
            isLoading = false
        }
    }

    // --- Tab bar + filter panel ---

    private fun setupTabs() {
        binding.tabCategory.setOnClickListener { togglePanel(1) }
        binding.tabStatus.setOnClickListener { togglePanel(2) }
        binding.tabSort.setOnClickListener { togglePanel(3) }
        binding.filterBackdrop.setOnClickListener { closePanel() }
    }

    private fun togglePanel(which: Int) {
        // Tapping the open tab closes its panel, while tapping another tab swaps the panel content
        // and leaves the overlay visible.
        if (openPanel == which) { closePanel(); return }
        openPanel = which
        binding.filterOverlay.visibility = View.VISIBLE
        populatePanel()
        updateTabLabels()
    }

    private fun closePanel() {
        openPanel = 0
        binding.filterOverlay.visibility = View.GONE
        updateTabLabels()
    }

    private fun populatePanel() {
        // The panel is rebuilt on every open so its highlighted option matches the current
        // selection.
        binding.filterPanel.removeAllViews()
        when (openPanel) {
            1 -> buildCategoryPanel()
            2 -> buildStatusPanel()
            3 -> buildSortPanel()
        }
    }

    private fun buildCategoryPanel() {
        // Adds an entry with id "all" in front of the loaded categories so that filtering can be
        // cleared.
        val all = listOf(AudioEntityRefDto("all", "全部")) + categories
        val pad = dp(15)
        val container = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, dp(14), dp(8), dp(8))
        }

        // Splits the chips into rows of four, and each chip has weight 1 so the four share the row
        // width equally.
        all.chunked(4).forEach { rowItems ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = dp(10) }
            }
            rowItems.forEach { entity ->
                val sel = entity.id == selectedCategoryId
                val chip = TextView(requireContext()).apply {
                    text = entity.name
                    textSize = 13f
                    gravity = Gravity.CENTER
                    setTextColor(Color.parseColor(if (sel) "#4eace7" else "#555555"))
                    background = chipDrawable(sel)
                    layoutParams = LinearLayout.LayoutParams(0, dp(30), 1f).apply { marginEnd = dp(8) }
                    setOnClickListener {
                        selectedCategoryId = entity.id
                        categoryTabLabel = if (entity.id == "all") "" else entity.name
                        closePanel()
                        loadAlbums(reset = true)
                    }
                }
                row.addView(chip)
            }
            // Fills a short last row with invisible weighted spacers so its chips keep the same
            // width, e.g. six entries give rows of 4 and 2, and the second row gets 2 spacers.
            repeat(4 - rowItems.size) {
                row.addView(View(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(0, 0, 1f)
                })
            }
            container.addView(row)
        }

        // Rounds up the row count. The height is 44dp per row with a limit of 300dp, so 9 entries
        // give 3 rows and 132dp, and 7 or more rows stop at 300dp and scroll.
        val rows = (all.size + 3) / 4
        val maxH = dp(300)
        val scroll = ScrollView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                minOf(rows * dp(44), maxH)
            )
            isVerticalScrollBarEnabled = false
        }
        scroll.addView(container)
        binding.filterPanel.addView(scroll)
    }

    private fun buildStatusPanel() {
        // The status values -1, 0 and 1 are passed to the repository unchanged, and -1 is the
        // default choice that clears the tab label.
        listOf("全部" to -1, "连载" to 0, "完结" to 1)
            .forEachIndexed { index, (label, value) ->
                if (index > 0) addDivider()
                addOptionRow(label, selectedStatus == value) {
                    selectedStatus = value
                    statusTabLabel = if (value == -1) "" else label
                    closePanel()
                    loadAlbums(reset = true)
                }
            }
    }

    private fun buildSortPanel() {
        listOf("最热" to "hot", "最新" to "new")
            .forEachIndexed { index, (label, value) ->
                if (index > 0) addDivider()
                addOptionRow(label, selectedSort == value) {
                    selectedSort = value
                    // Unlike status and category, any sort choice sets the label, including the
                    // default "hot", so the sort tab turns blue once a sort has been picked.
                    sortTabLabel = label
                    closePanel()
                    loadAlbums(reset = true)
                }
            }
    }

    /**
     * Each chip gets its own drawable, filled light blue when selected and light gray otherwise,
     * with 6dp corners.
     */
    private fun chipDrawable(selected: Boolean) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = dp(6).toFloat()
        setColor(Color.parseColor(if (selected) "#D6EEFA" else "#F2F2F2"))
    }

    /**
     * Each row is 52dp high and the label takes the remaining width, so the check mark for the
     * selected option sits at the end of the row.
     */
    private fun addOptionRow(label: String, isSelected: Boolean, onClick: () -> Unit) {
        val row = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52))
            setPadding(dp(20), 0, dp(20), 0)
            setOnClickListener { onClick() }
        }
        TextView(requireContext()).apply {
            text = label
            textSize = 15f
            setTextColor(if (isSelected) Color.parseColor("#4eace7") else Color.parseColor("#1A1A1A"))
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        }.also { row.addView(it) }
        if (isSelected) {
            TextView(requireContext()).apply {
                text = "✓"; textSize = 16f
                setTextColor(Color.parseColor("#4eace7"))
            }.also { row.addView(it) }
        }
        binding.filterPanel.addView(row)
    }

    /**
     * The divider is 1 raw pixel high, not 1dp.
     */
    private fun addDivider() = binding.filterPanel.addView(View(requireContext()).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
        setBackgroundColor(Color.parseColor("#F0F0F0"))
    })

    /**
     * Called on every open and close so that both the arrow direction and the label color follow
     * the current state.
     */
    private fun updateTabLabels() {
        val blue = Color.parseColor("#4eace7")
        val gray = Color.parseColor("#888888")

        binding.tabCategory.applyTab(
            label = categoryTabLabel.ifEmpty { "全部分类" },
            selected = categoryTabLabel.isNotEmpty(),
            blue = blue, gray = gray, panel = 1
        )
        binding.tabStatus.applyTab(
            label = statusTabLabel.ifEmpty { "连载状态" },
            selected = statusTabLabel.isNotEmpty(),
            blue = blue, gray = gray, panel = 2
        )
        binding.tabSort.applyTab(
            label = sortTabLabel.ifEmpty { "排序" },
            selected = sortTabLabel.isNotEmpty(),
            blue = blue, gray = gray, panel = 3
        )
    }

    private fun TextView.applyTab(label: String, selected: Boolean, blue: Int, gray: Int, panel: Int) {
        text = label
        val color = if (selected) blue else gray
        setTextColor(color)
        // Only the tab whose number matches openPanel shows the up arrow.
        val iconRes = if (openPanel == panel) R.drawable.ic_arrow_up_small else R.drawable.ic_arrow_down_small
        // mutate() stops the tint from changing other drawables loaded from the same resource, so
        // each tab's arrow keeps its own color.
        val icon = DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), iconRes)!!.mutate())
        DrawableCompat.setTint(icon, color)
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    }

    /**
     * The result is cut off rather than rounded, e.g. 15 at density 2.75 gives 41.25, which
     * becomes 41 pixels.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    /**
     * The jobs in the view's lifecycle scope are cancelled along with the view, so isLoading is
     * reset here to let the next view's first load start.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null; isLoading = false }
}
