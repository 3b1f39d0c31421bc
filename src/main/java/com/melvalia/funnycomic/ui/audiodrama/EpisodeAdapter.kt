/*
 * Shows EpisodeItem rows in a ListAdapter; DiffUtil matches rows by id and rebinds them when any
 * field differs. Each bind sets the number, title, optional duration and date, and the last-played
 * label. On the playing row it swaps the play icon for the sound wave, and clicks pass the bound
 * item to the callback.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.ItemAudioDramaEpisodeBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 详情页目录的集数列表。正在播放的一集显示声波并高亮，上次播放的一集显示"上次播放"标记。
 */
class EpisodeAdapter(
    private val onClick: (EpisodeItem) -> Unit
) : ListAdapter<EpisodeItem, EpisodeAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<EpisodeItem>() {
            override fun areItemsTheSame(a: EpisodeItem, b: EpisodeItem) = a.id == b.id
            // Data class equality, so a change of the playing / last-played mark rebinds the row.
            override fun areContentsTheSame(a: EpisodeItem, b: EpisodeItem) = a == b
        }
    }

    /**
     * Uses the device's default locale; one instance is shared by all rows and used only while
     * binding.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemAudioDramaEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    inner class VH(private val b: ItemAudioDramaEpisodeBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(item: EpisodeItem) {
            val ctx = b.root.context
            b.tvEpisodeNum.text = item.number.toString()
            b.tvEpisodeTitle.text = item.title
            // An empty duration hides the clock icon together with its text.
            val hasDuration = item.duration.isNotEmpty()
            b.tvDuration.text = item.duration
            b.tvDuration.visibility = if (hasDuration) View.VISIBLE else View.GONE
            b.ivDurationIcon.visibility = if (hasDuration) View.VISIBLE else View.GONE
            // publishTime is in milliseconds; 0 means unknown and shows no date.
            b.tvDate.text = if (item.publishTime > 0) dateFormat.format(Date(item.publishTime)) else ""
            b.tvEpisodeMeta.text = "上次播放"
            b.tvEpisodeMeta.visibility = if (item.isLastPlayed) View.VISIBLE else View.GONE
            // The sound wave animates only while visible, so it replaces the play icon on the
            // playing row.
            b.soundwave.visibility = if (item.isPlaying) View.VISIBLE else View.GONE
            b.ivPlay.visibility = if (item.isPlaying) View.GONE else View.VISIBLE
            // Background, colour and visibility are set in both branches because holders are
            // reused across rows.
            b.root.setBackgroundResource(
                if (item.isPlaying) R.drawable.bg_audio_detail_episode_playing
                else R.drawable.bg_audio_detail_episode_item
            )
            // A last-played row that is not playing keeps the normal background but still gets the
            // highlight text colour.
            val highlight = item.isPlaying || item.isLastPlayed
            b.tvEpisodeTitle.setTextColor(
                ContextCompat.getColor(ctx, if (highlight) R.color.catalog_current else R.color.text_primary)
            )
            // The listener captures this bind's item, so a rebind after a list update sends the
            // current data.
            b.root.setOnClickListener { onClick(item) }
        }
    }
}
