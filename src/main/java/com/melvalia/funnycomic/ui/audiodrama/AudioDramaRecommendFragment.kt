/*
 * Renders the recommendation tab of the audio drama screen. It observes a view model shared with
 * the parent fragment, asks it to load, and binds the banners and album groups that come back.
 * Banners go into an auto-advancing ViewPager2 with indicator dots, driven by a main-thread
 * Handler. The same runnable is posted from setupBanner and onResume, and removed in onPause,
 * onDestroyView and before each rebind, so only one timer cycle is pending. The first album group
 * fills a snapping horizontal row and the second a three-column grid, with clicks opening detail
 * screens or delegating to the host activity.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.audio.AudioAlbumItemDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioBannerDto
import com.melvalia.funnycomic.data.network.dto.audio.AudioGroupDto
import com.melvalia.funnycomic.databinding.FragmentAudioDramaRecommendBinding
import com.melvalia.funnycomic.ui.common.decoration.GridHorizontalSpacingDecoration

class AudioDramaRecommendFragment : Fragment() {

    private var _binding: FragmentAudioDramaRecommendBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the parent fragment, so sibling tabs under the same parent share one instance;
     * requireParentFragment throws if this fragment is hosted directly by an activity.
     */
    private val vm: AudioDramaHomeViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(AudioDramaHomeViewModel::class.java)
    }

    /**
     * Mirrors the size of the current banner list and is read by the runnable and onResume to
     * decide whether auto-scrolling makes sense.
     */
    private var bannerCount = 0
    private val bannerHandler = Handler(Looper.getMainLooper())
    private val bannerRunnable = object : Runnable {
        override fun run() {
            // The view may already be destroyed when a delayed post fires; bail out instead of
            // touching a null binding.
            val b = _binding ?: return
            if (bannerCount == 0) return
            // Wraps around to the first page, e.g. with 3 banners and the current item at 2, (2 +
            // 1) % 3 gives 0.
            val next = (b.vpBanner.currentItem + 1) % bannerCount
            b.vpBanner.setCurrentItem(next, true)
            // Reposts itself, so after the first 3500 ms delay the pager advances every 4000 ms
            // until the callbacks are removed.
            bannerHandler.postDelayed(this, 4000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAudioDramaRecommendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.qaDaily.setOnClickListener {
            AudioDramaRequestActivity.start(requireContext())
        }
        binding.qaHistory.setOnClickListener {
            (requireActivity() as? AudioDramaActivity)?.navigateToBookshelfHistory()
        }
        binding.btnHotMore.setOnClickListener { navigateToCategory() }
        binding.btnEditorMore.setOnClickListener { navigateToCategory() }

        // A null LiveData value is treated as an empty list, which shows the banner fallback or
        // hides both album rows.
        vm.banners.observe(viewLifecycleOwner) { setupBanner(it.orEmpty()) }
        vm.recommendGroups.observe(viewLifecycleOwner) { bindGroups(it.orEmpty()) }
        vm.loadRecommend()
    }

    private fun setupBanner(banners: List<AudioBannerDto>) {
        // Cancels any cycle left from an earlier banner list before bannerCount changes, so two
        // loops never run at once.
        bannerHandler.removeCallbacks(bannerRunnable)
        bannerCount = banners.size
        if (banners.isEmpty()) {
            binding.bannerScrollHost.visibility = View.GONE
            binding.viewBannerFallback.visibility = View.VISIBLE
            binding.llBannerDots.visibility = View.GONE
            return
        }
        binding.viewBannerFallback.visibility = View.GONE
        binding.bannerScrollHost.visibility = View.VISIBLE
        binding.bannerScrollHost.setAlwaysDisallowParentIntercept(true)
        val adapter = AudioBannerAdapter(banners) { banner ->
            if (banner.relationType == "album" && banner.relationId.isNotEmpty()) {
                AudioDramaDetailActivity.start(requireContext(), banner.relationId)
            }
        }
        binding.vpBanner.adapter = adapter
        // 非当前页降低透明度
        binding.vpBanner.setPageTransformer { page, position ->
            val scale = 1f - Math.abs(position) * 0.2f
            page.alpha = scale
        }
        // setup dots
        binding.llBannerDots.visibility = if (banners.size > 1) View.VISIBLE else View.GONE
        binding.llBannerDots.removeAllViews()
        val dp = resources.displayMetrics.density
        banners.forEachIndexed { index, _ ->
            val dot = View(requireContext())
            // The first dot starts as the wide active pill (16dp) because the pager opens on page
            // 0; the others are 5dp squares with a 4dp start gap.
            val w = if (index == 0) (16 * dp).toInt() else (5 * dp).toInt()
            val h = (5 * dp).toInt()
            val lp = ViewGroup.MarginLayoutParams(w, h).apply { if (index > 0) marginStart = (4 * dp).toInt() }
            dot.layoutParams = lp
            dot.background = ContextCompat.getDrawable(requireContext(), if (index == 0) R.drawable.bg_audio_drama_tab_indicator else R.drawable.bg_dot_inactive)
            binding.llBannerDots.addView(dot)
        }
        binding.vpBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) { updateDots(position, banners.size) }
        })
        // Auto-scroll only starts with at least two banners; a single banner stays put and its dot
        // row is hidden.
        if (banners.size > 1) bannerHandler.postDelayed(bannerRunnable, 3500)
    }

    private fun updateDots(selected: Int, total: Int) {
        val dp = resources.displayMetrics.density
        for (i in 0 until binding.llBannerDots.childCount) {
            val dot = binding.llBannerDots.getChildAt(i)
            val active = i == selected
            val lp = dot.layoutParams
            // Layout params are reassigned after the width change so the dot is laid out again at
            // its new size.
            lp.width = ((if (active) 16 else 5) * dp).toInt()
            dot.layoutParams = lp
            dot.background = ContextCompat.getDrawable(requireContext(), if (active) R.drawable.bg_audio_drama_tab_indicator else R.drawable.bg_dot_inactive)
        }
    }

    private fun bindGroups(groups: List<AudioGroupDto>) {
        // Position in the list decides the section: index 0 feeds the hot row and index 1 the
        // editor grid, and any later groups are not shown.
        val hotGroup = groups.getOrNull(0)
        val editorGroup = groups.getOrNull(1)

        if (hotGroup != null && hotGroup.albums.isNotEmpty()) {
            binding.tvHotTitle.text = hotGroup.groupName.ifBlank { "热门推荐" }
            binding.rowHot.visibility = View.VISIBLE
            binding.hostHot.visibility = View.VISIBLE
            val dramaList = hotGroup.albums.take(HOT_DISPLAY_LIMIT).map { it.toAudioDrama() }

            val rvHotRecommend = binding.rvHotRecommend
            rvHotRecommend.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // attachToRecyclerView throws if the RecyclerView already has a fling listener, so the
            // snap helper is attached only on the first bind.
            if (rvHotRecommend.onFlingListener == null) {
                PagerSnapHelper().attachToRecyclerView(rvHotRecommend)
            }
            // Deferred until after layout so rvHotRecommend.width is measured when it is handed to
            // the adapter. Once an adapter exists, later lists do not replace it.
            rvHotRecommend.post {
                if (rvHotRecommend.adapter == null) {
                    rvHotRecommend.adapter = AudioDramaHotAdapter(dramaList, rvHotRecommend.width) { drama ->
                        AudioDramaDetailActivity.start(requireContext(), drama.id)
                    }
                }
            }
            binding.btnHotMore.setOnClickListener { navigateToCategory() }
        } else {
            binding.rowHot.visibility = View.GONE
            binding.hostHot.visibility = View.GONE
        }

        // Editor Picks
        if (editorGroup != null && editorGroup.albums.isNotEmpty()) {
            binding.tvEditorTitle.text = editorGroup.groupName.ifBlank { "编辑精选" }
            binding.rowEditor.visibility = View.VISIBLE
            binding.rvEditorPicks.visibility = View.VISIBLE
            val editorList = editorGroup.albums.take(EDITOR_DISPLAY_LIMIT).map { it.toAudioDrama() }
            val gridAdapter = AudioDramaGridAdapter(editorList) { drama ->
                AudioDramaDetailActivity.start(requireContext(), drama.id)
            }
            binding.rvEditorPicks.layoutManager = GridLayoutManager(requireContext(), 3)
            // Checked so that rebinding does not stack a second spacing decoration.
            if (binding.rvEditorPicks.itemDecorationCount == 0) {
                binding.rvEditorPicks.addItemDecoration(GridHorizontalSpacingDecoration(35))
            }
            binding.rvEditorPicks.adapter = gridAdapter
            // Lets the enclosing scroll container handle scrolling, so the six-item grid scrolls
            // with the page.
            binding.rvEditorPicks.isNestedScrollingEnabled = false
        } else {
            binding.rowEditor.visibility = View.GONE
            binding.rvEditorPicks.visibility = View.GONE
        }
    }

    private fun AudioGroupDto.toAudioDramaList() = albums.map { it.toAudioDrama() }

    private fun AudioAlbumItemDto.toAudioDrama() =
        AudioDrama(
            id = id,
            title = title,
            coverUrl = NetworkClient.buildAudioCoverUrl(coverPath),
            tags = buildTagStr(categories, tags),
            desc = desc
        )

    private fun buildTagStr(categories: String, tags: String): String {
        // Splits on both ASCII and full-width commas, then trims, drops blanks and duplicates and
        // keeps three. For example, categories "悬疑，恋爱" and tags "恋爱, 古风,都市" give "悬疑·恋爱·古风".
        return (categories.split(",", "，") + tags.split(",", "，"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .take(3)
            .joinToString("·")
    }

    private fun navigateToCategory() {
        (requireActivity() as? AudioDramaActivity)?.navigateToCategory()
    }

    override fun onResume() {
        super.onResume()
        if (bannerCount > 1) {
            // 避免与 setupBanner 中已投递的轮播任务重复
            bannerHandler.removeCallbacks(bannerRunnable)
            // Uses the same initial delay as setupBanner, so returning to the screen restarts the
            // 3500 ms then 4000 ms cadence.
            bannerHandler.postDelayed(bannerRunnable, 3500)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops auto-scrolling while the fragment is not in the foreground.
        bannerHandler.removeCallbacks(bannerRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed before the binding is cleared, so no queued advance runs against a destroyed
        // view.
        bannerHandler.removeCallbacks(bannerRunnable)
        _binding = null
    }
}
