/*
 * Shows hot recommendations as a horizontal list of pages, with three dramas on each page. The
 * item list is split into chunks of PAGE_SIZE once, when the adapter is built. onCreateViewHolder
 * inflates one page layout at the given pageWidth and fills each of its three entry slots with an
 * entry layout. PageViewHolder.bind then fills those slots from one chunk and hides the slots that
 * have no drama.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.AudioDrama

/**
 * Must not be larger than the three entry ids used below, or entryLayoutIds[i] throws an index
 * error.
 */
private const val PAGE_SIZE = 3

/**
 * 热门推荐横向列表适配器。
 * 将 items 按每页 3 个分页，每页包含 3 个条目。
 */
class AudioDramaHotAdapter(
    private val items: List<AudioDrama>,
    private val pageWidth: Int,
    private val onItemClick: (AudioDrama) -> Unit = {}
) : RecyclerView.Adapter<AudioDramaHotAdapter.PageViewHolder>() {

    /** 将全部条目按每页 PAGE_SIZE 个分组 */
    private val pages: List<List<AudioDrama>> = items.chunked(PAGE_SIZE)

    // Counts pages, not items: for example, 7 items are split into chunks of 3, 3 and 1, which
    // gives 3 pages.
    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // 页容器
        val pageView = inflater.inflate(R.layout.item_audio_drama_hot_page, parent, false)
        // 设置页宽
        pageView.layoutParams = ViewGroup.LayoutParams(pageWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 动态填充 PAGE_SIZE 个 entry 视图
        val entryLayoutIds = listOf(R.id.entry_0, R.id.entry_1, R.id.entry_2)
        repeat(PAGE_SIZE) { i ->
            val container = pageView.findViewById<ViewGroup>(entryLayoutIds[i])
            // attachToRoot is true, so each entry view is added straight into its slot container.
            inflater.inflate(R.layout.item_audio_drama_hot_entry, container, true)
        }

        return PageViewHolder(pageView)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(pages[position])
    }

    inner class PageViewHolder(val root: View) : RecyclerView.ViewHolder(root) {

        private val entryIds = listOf(R.id.entry_0, R.id.entry_1, R.id.entry_2)

        fun bind(page: List<AudioDrama>) {
            entryIds.forEachIndexed { index, id ->
                val entry = root.findViewById<View>(id)
                // Only the last page can be short. INVISIBLE rather than GONE keeps the empty
                // slot's space, so entries stay in the same positions on every page.
                val drama = page.getOrNull(index)
                if (drama == null) {
                    entry.visibility = View.INVISIBLE
                } else {
                    entry.visibility = View.VISIBLE
                    bindEntry(entry, drama)
                }
            }
        }

        private fun bindEntry(entry: View, drama: AudioDrama) {
            entry.findViewById<TextView>(R.id.tv_title).text = drama.title
            entry.findViewById<TextView>(R.id.tv_author).text = drama.tags
            entry.findViewById<TextView>(R.id.tv_tag)
            // The count is shown in thousands using integer division, for example 2500 becomes
            // "2k+". Counts below 1000 show an empty string.
            entry.findViewById<TextView>(R.id.tv_likes).text =
                if (drama.episodeCount < 1000) "" else "${drama.episodeCount/1000}k+"

            val ivCover = entry.findViewById<ImageView>(R.id.iv_cover)
            // An empty URL sets the default cover directly instead of starting a Glide request.
            if (drama.coverUrl.isNotEmpty()) {
                Glide.with(entry.context)
                    .load(drama.coverUrl)
                    .placeholder(R.mipmap.audio_default_cover)
                    .error(R.mipmap.audio_default_cover)
                    .centerCrop()
                    .into(ivCover)
            } else {
                ivCover.setImageResource(R.mipmap.audio_default_cover)
            }

            // The listener is set again on every bind, so a recycled entry reports the drama it
            // currently shows.
            entry.setOnClickListener { onItemClick(drama) }
        }
    }
}
