/*
 * Renders an audio-drama timeline of tips, date headers, album rows and a footer in a
 * RecyclerView. Callers pass a flat list to submitList, and AsyncListDiffer compares it with the
 * shown list off the main thread before dispatching row changes. Each list entry maps to a view
 * type, a holder built from the matching binding, and a bind call. Album rows load covers through
 * Glide, and those requests are cleared when their views are recycled.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.AudioDrama
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemAudioTimelineAlbumBinding
import com.melvalia.funnycomic.databinding.ItemHomeTimelineFooterBinding
import com.melvalia.funnycomic.databinding.ItemHomeTimelineHeaderBinding
import com.melvalia.funnycomic.databinding.ItemHomeTimelineTipBinding
import java.text.SimpleDateFormat
import java.util.Locale

class AudioDramaTimelineAdapter(
    private val onAlbumClick: (AudioDrama) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Tip and Footer entries always count as the same item, Header entries match on group title,
     * and AlbumRow entries match on album id. Content changes are then detected through the items'
     * own equals.
     */
    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<AudioTimelineItem>() {
        override fun areItemsTheSame(oldItem: AudioTimelineItem, newItem: AudioTimelineItem): Boolean {
            return when {
                oldItem is AudioTimelineItem.Tip && newItem is AudioTimelineItem.Tip -> true
                oldItem is AudioTimelineItem.Header && newItem is AudioTimelineItem.Header -> oldItem.group.title == newItem.group.title
                oldItem is AudioTimelineItem.AlbumRow && newItem is AudioTimelineItem.AlbumRow -> oldItem.album.id == newItem.album.id
                oldItem is AudioTimelineItem.Footer && newItem is AudioTimelineItem.Footer -> true
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: AudioTimelineItem, newItem: AudioTimelineItem): Boolean {
            return oldItem == newItem
        }
    })

    /**
     * Diffing runs asynchronously, so currentList, and with it every position-based method below,
     * only switches to the new list once the diff result is dispatched.
     */
    fun submitList(items: List<AudioTimelineItem>) {
        differ.submitList(items)
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The when has no else branch, so adding a new AudioTimelineItem subtype fails to compile
     * until it is given a view type here.
     */
    override fun getItemViewType(position: Int): Int = when (differ.currentList[position]) {
        is AudioTimelineItem.Tip -> TYPE_TIP
        is AudioTimelineItem.Header -> TYPE_HEADER
        is AudioTimelineItem.AlbumRow -> TYPE_ALBUM
        is AudioTimelineItem.Footer -> TYPE_FOOTER
    }

    /**
     * Any type other than the three named ones, including TYPE_ALBUM, gets an album holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TIP -> TipViewHolder(ItemHomeTimelineTipBinding.inflate(inflater, parent, false))
            TYPE_HEADER -> HeaderViewHolder(ItemHomeTimelineHeaderBinding.inflate(inflater, parent, false))
            TYPE_FOOTER -> FooterViewHolder(ItemHomeTimelineFooterBinding.inflate(inflater, parent, false))
            else -> AlbumViewHolder(ItemAudioTimelineAlbumBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The casts are valid because the holder was created for the same entry's view type. A footer
     * has no data, so nothing is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = differ.currentList[position]) {
            is AudioTimelineItem.Tip -> (holder as TipViewHolder).bind(item)
            is AudioTimelineItem.Header -> (holder as HeaderViewHolder).bind(item)
            is AudioTimelineItem.AlbumRow -> (holder as AlbumViewHolder).bind(item)
            is AudioTimelineItem.Footer -> Unit
        }
    }

    /**
     * Clearing the request stops a pending cover load from landing on a reused view. Glide.with
     * rejects a destroyed Activity, so the clear is skipped in that case.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is AlbumViewHolder) {
            val context = holder.binding.root.context
            if (context is Activity && (context.isDestroyed || context.isFinishing)) return
            Glide.with(context).clear(holder.binding.ivTimelineCover)
        }
    }

    inner class TipViewHolder(
        private val binding: ItemHomeTimelineTipBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AudioTimelineItem.Tip) {
            binding.tvTip.text = item.text
        }
    }

    inner class HeaderViewHolder(
        private val binding: ItemHomeTimelineHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AudioTimelineItem.Header) {
            binding.tvTimelineDate.text = item.group.title
            binding.tvTimelineWeekday.text = formatWeekday(item.group.title)
            // The first header gets 2dp of top margin and later headers get 18dp. If the params
            // are not margin params, only the texts are updated.
            val params = binding.root.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.topMargin = dp(binding.root, if (item.isFirst) 2 else 18)
            binding.root.layoutParams = params
        }
    }

    inner class AlbumViewHolder(
        val binding: ItemAudioTimelineAlbumBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AudioTimelineItem.AlbumRow) {
            val album = item.album
            binding.tvTimelineTitle.text = album.title
            // Both bar styles become dots, and only the first two non-blank tags are kept. For
            // example, "恋爱｜校园|甜宠" becomes "恋爱 · 校园".
            binding.tvTimelineTags.text = album.tags
                .replace("｜", " · ")
                .replace("|", " · ")
                .split("·")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .take(2)
                .joinToString(" · ")
            // Only status 1 reads as finished. Status 0 and any other value show the ongoing label
            // but use different colours.
            binding.tvTimelineStatus.text = if (album.finishStatus == 1) "完结" else "连载中"
            binding.tvTimelineStatus.setTextColor(
                when (album.finishStatus) {
                    0 -> Color.parseColor("#4eace7")
                    1 -> Color.parseColor("#FB7298")
                    else -> Color.parseColor("#727B8F")
                }
            )
            // An empty latest-track title falls back to a fixed placeholder after the same prefix.
            binding.tvTimelineChapter.text = if (album.latestTrackTitle.isNotEmpty()) {
                "最新集：${album.latestTrackTitle}"
            } else {
                "最新集：更新中"
            }

            // The last album of a date group gets no bottom margin, and the others get 10dp.
            // Reassigning the params makes the view lay out again.
            val params = binding.root.layoutParams as? ViewGroup.MarginLayoutParams
            params?.bottomMargin = if (item.isLastInDate) 0 else dp(binding.root, 10)
            params?.let { binding.root.layoutParams = it }

            // The default cover is shown while the image loads and if it fails.
            Glide.with(binding.root.context)
                .loadImageWithRouteFallback(album.coverUrl)
                .placeholder(R.mipmap.audio_default_cover)
                .error(R.mipmap.audio_default_cover)
                .centerCrop()
                .intoCoverWithFallback(binding.ivTimelineCover, album.coverUrl)

            // The listener is set again on every bind, so a recycled row reports the album it
            // currently shows.
            binding.root.setOnClickListener {
                onAlbumClick(album)
            }
        }
    }

    inner class FooterViewHolder(binding: ItemHomeTimelineFooterBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The result is truncated, not rounded. For example, 18 at a density of 2.75 gives 49.5, which
     * becomes 49 pixels.
     */
    private fun dp(view: View, value: Int): Int {
        return (value * view.resources.displayMetrics.density).toInt()
    }

    /**
     * Parses the header title as yyyy-MM-dd and returns the full Chinese weekday name. An
     * unparseable title throws inside runCatching and yields an empty string, as does a null parse
     * result.
     */
    private fun formatWeekday(dateText: String): String {
        return runCatching {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateText) ?: return ""
            SimpleDateFormat("EEEE", Locale.CHINA).format(date)
        }.getOrDefault("")
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ALBUM = 1
        private const val TYPE_FOOTER = 2
        private const val TYPE_TIP = 3
    }
}
