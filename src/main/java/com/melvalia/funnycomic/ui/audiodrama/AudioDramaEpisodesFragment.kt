/*
 * Builds the episodes screen: a header with the title from the host activity, fixed info text, tag
 * chips created in code and a collapsible description. Below the header is a two-page ViewPager2
 * tied to a TabLayout. isDescExpanded is kept on the fragment, not in the views, so setupHeader
 * restores the expanded or collapsed state when the view is recreated.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.FragmentAudioDramaEpisodesBinding
import com.google.android.material.tabs.TabLayoutMediator

class AudioDramaEpisodesFragment : Fragment() {

    private var _binding: FragmentAudioDramaEpisodesBinding? = null
    private val binding get() = _binding!!

    /**
     * Survives onDestroyView because it is a field, but it is not saved to the Bundle and is lost
     * when the fragment is recreated.
     */
    private var isDescExpanded = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioDramaEpisodesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupViewPager()
    }

    private fun setupHeader() {
        val hv = binding.dramaHeader

        // 标题
        hv.tvTitle.text = (requireActivity() as? AudioDramaDetailActivity)?.albumTitle?.ifEmpty { null } ?: "全球高考"

        // 集数 + 状态
        hv.tvSerialize.text = "共100集 · 已完结"

        // 配音信息
        hv.tvAnnouncer.text = "CV：边江 / 锦鲤"

        // 标签（动态创建）
        val ctx = requireContext()
        // Clearing first keeps a rebuilt header from showing duplicate chips.
        hv.llTags.removeAllViews()
        listOf("悬疑", "校园", "无限流").forEach { tag ->
            val density = ctx.resources.displayMetrics.density
            val tv = TextView(ctx).apply {
                text = tag
                setTextColor(Color.parseColor("#4eace7"))
                textSize = 11f
                setBackgroundResource(R.drawable.bg_audio_detail_tag)
                setPadding(
                    (7 * density).toInt(),
                    (3 * density).toInt(),
                    (7 * density).toInt(),
                    (3 * density).toInt()
                )
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // childCount is read before addView, so only the second and later chips get a
                // start margin and the first sits flush.
                if (hv.llTags.childCount > 0) lp.marginStart = (6 * density).toInt()
                layoutParams = lp
            }
            hv.llTags.addView(tv)
        }

        // 简介
        hv.tvDesc.text = "一场无法逃避的全球高考，打破了平凡的世界。在无数次生死考验中，他们相互扶持，穿越规则与谎言，寻找真相，也守住彼此。"
        // Collapsed shows 3 lines; Int.MAX_VALUE removes the limit in practice.
        hv.tvDesc.maxLines = if (isDescExpanded) Int.MAX_VALUE else 3
        hv.tvExpandDesc.text = if (isDescExpanded) "收起" else "展开"

        // 展开/收起
        hv.tvExpandDesc.setOnClickListener {
            isDescExpanded = !isDescExpanded
            hv.tvDesc.maxLines = if (isDescExpanded) Int.MAX_VALUE else 3
            hv.tvExpandDesc.text = if (isDescExpanded) "收起" else "展开"
        }
    }

    private fun setupViewPager() {
        val tabs = listOf("目录", "找相似")
        // Built on this fragment, so the pages are child fragments governed by this fragment's
        // lifecycle.
        binding.vpContent.adapter = object : FragmentStateAdapter(this@AudioDramaEpisodesFragment) {
            override fun getItemCount(): Int = tabs.size
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> EpisodesTabFragment()
                    else -> AudioDramaRelatedFragment()
                }
            }
        }
        binding.vpContent.offscreenPageLimit = 1

        // attach() throws if the ViewPager2 has no adapter, so it must come after the adapter is
        // set; each tab's label is taken from tabs by position.
        TabLayoutMediator(binding.tabLayout, binding.vpContent) { tab, position ->
            tab.text = tabs[position]
        }.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
