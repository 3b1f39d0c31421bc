/*
 * Builds the audio drama home screen: a header padded below the status bar with back and search
 * buttons, and three custom tabs linked to a ViewPager2 both ways. A tab click sets the pager
 * page. A page change, by swipe or by click, restyles every tab through updateHomeTabUI. The third
 * tab is hidden at first and follows the ViewModel's updatedAlbums LiveData, which also sets the
 * pager adapter's showUpdate. Loading starts only after the observer is attached.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.funnycomic.databinding.FragmentAudioDramaHomeBinding

class AudioDramaHomeFragment : Fragment() {

    private var _binding: FragmentAudioDramaHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment, so a recreated view gets the same ViewModel and its LiveData.
     */
    private val vm by lazy { ViewModelProvider(this).get(AudioDramaHomeViewModel::class.java) }
    private lateinit var pagerAdapter: AudioDramaTabPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAudioDramaHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 处理顶部安全区域
        ViewCompat.setOnApplyWindowInsetsListener(binding.headerContent) { headerView, windowInsets ->
            val statusBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Pads the header by the status-bar height. The insets are returned unconsumed, so
            // other views still receive them.
            headerView.updatePadding(top = statusBarsInsets.top)
            windowInsets
        }

        binding.btnBack.setOnClickListener {
            // Back closes the whole host activity, not just this fragment.
            requireActivity().finish()
        }

        binding.btnSearch.setOnClickListener {
            AudioDramaSearchActivity.start(requireContext())
        }

        setupHomeViewPager()
    }

    private fun setupHomeViewPager() {
        pagerAdapter = AudioDramaTabPagerAdapter(this)
        binding.vpContent.adapter = pagerAdapter
        binding.vpContent.isUserInputEnabled = true

        // 初始隐藏"最近更新"Tab
        binding.tabUpdate.visibility = View.GONE

        // Tab切换
        val tabs = listOf(
            Triple(binding.tabRecommend, binding.tvTabRecommend, binding.indicatorRecommend),
            Triple(binding.tabNew, binding.tvTabNew, binding.indicatorNew),
            Triple(binding.tabUpdate, binding.tvTabUpdate, binding.indicatorUpdate)
        )
        // A tab's list index is used as its page index, so the list order must match the pager's
        // page order; index 2 is the update tab.
        tabs.forEachIndexed { index, (tab, _, _) ->
            tab.setOnClickListener { binding.vpContent.currentItem = index }
        }
        binding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateHomeTabUI(position, tabs)
            }
        })
        // Styles tab 0 up front, so the tabs look right before any page change is reported.
        updateHomeTabUI(0, tabs)

        // 监听有更新的专辑列表
        vm.updatedAlbums.observe(viewLifecycleOwner) { albums ->
            val hasAlbums = !albums.isNullOrEmpty()
            // The adapter flag changes together with the tab, so the third page exists only while
            // its tab can be reached.
            binding.tabUpdate.visibility = if (hasAlbums) View.VISIBLE else View.GONE
            pagerAdapter.showUpdate = hasAlbums
            // 焦点管理：Tab被隐藏且当前选中，回到Tab0
            if (!hasAlbums && binding.vpContent.currentItem == 2) {
                // Jumps without animation, away from a page whose tab has just been hidden.
                binding.vpContent.setCurrentItem(0, false)
            }
        }
        // Called after observe, so that the result reaches the observer.
        vm.loadUpdatedAlbums()
    }

    private fun updateHomeTabUI(selectedIndex: Int, tabs: List<Triple<View, TextView, View>>) {
        tabs.forEachIndexed { index, (_, textView, indicator) ->
            val isSelected = index == selectedIndex
            // The selected tab is blue and bold. All others are grey and normal weight.
            textView.setTextColor(Color.parseColor(if (isSelected) "#4eace7" else "#999999"))
            textView.setTypeface(null, if (isSelected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
            // INVISIBLE keeps the indicator's space, so the tab layout does not shift when the
            // selection moves.
            indicator.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view hierarchy is released while the fragment instance may still be alive.
        _binding = null
    }
}
