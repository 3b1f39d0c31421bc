/*
 * Shows a category's comics in a RecyclerView as one banner row at position 0, one row per comic,
 * and an optional text footer after the last comic. Callers push banner text, cover URL and footer
 * text through setters, and each setter only notifies the rows it touches. setItems and
 * appendItems replace or extend the comic list. Row positions are derived from the list size and
 * the header offset, so getItemViewType, getItemCount and onBindViewHolder must agree on that
 * layout. Glide loads cover images on bind and cancels them on recycle.
 */
package com.melvalia.funnycomic.ui.category

import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemCategoryBannerBinding
import com.melvalia.funnycomic.databinding.ItemCategoryComicBinding

class CategoryComicAdapter(
    private val onClick: (Comic) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_BANNER = 0
        private const val VIEW_TYPE_COMIC = 1
        private const val VIEW_TYPE_FOOTER = 2
        /**
         * The banner takes one position, so the comic at adapter position p is items[p -
         * HEADER_COUNT].
         */
        private const val HEADER_COUNT = 1
    }

    private val items = mutableListOf<Comic>()
    private var bannerTitle: String = ""
    private var bannerCount: String = ""
    private var bannerCoverUrl: String = ""
    /**
     * A blank footerText means no footer row exists; see hasFooter.
     */
    private var footerText: String = ""

    /**
     * The banner setters rebind only position 0, because the banner is always the first row.
     */
    fun setBannerTitle(title: String) {
        bannerTitle = title
        notifyItemChanged(0)
    }

    fun setBannerCount(countText: String) {
        bannerCount = countText
        notifyItemChanged(0)
    }

    fun setBannerCover(coverUrl: String) {
        bannerCoverUrl = coverUrl
        notifyItemChanged(0)
    }

    fun setFooterText(text: String) {
        // Presence must be read before footerText changes. Example with 5 comics, whose footer
        // sits at 6: blank to "No more" inserts at 6, "No more" to blank removes at 6, and text to
        // other text changes 6.
        val hadFooter = hasFooter()
        val oldPos = footerPosition()
        footerText = text
        val hasFooterNow = hasFooter()
        if (hadFooter && hasFooterNow) {
            notifyItemChanged(oldPos)
        } else if (hadFooter) {
            notifyItemRemoved(oldPos)
        } else if (hasFooterNow) {
            notifyItemInserted(footerPosition())
        }
    }

    fun setItems(newItems: List<Comic>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun appendItems(newItems: List<Comic>) {
        // Start is taken before addAll. With 10 comics, new rows begin at 11, which pushes any
        // footer down behind them.
        val start = items.size + HEADER_COUNT
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return VIEW_TYPE_BANNER
        // The footer is only reported when footerText is non-blank, so with a blank footer the
        // last position is a comic.
        if (hasFooter() && position == footerPosition()) return VIEW_TYPE_FOOTER
        return VIEW_TYPE_COMIC
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_BANNER) {
            val binding = ItemCategoryBannerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            BannerVH(binding)
        } else if (viewType == VIEW_TYPE_FOOTER) {
            // The footer view is built in code rather than inflated, with centred hint-coloured
            // text.
            val textView = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.CENTER
                setTextColor(parent.context.getColor(R.color.text_hint))
                textSize = 13f
                setPadding(0, dpToPx(20), 0, dpToPx(28))
            }
            FooterVH(textView)
        } else {
            val binding = ItemCategoryComicBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ComicVH(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerVH -> bindBanner(holder)
            is FooterVH -> holder.textView.text = footerText
            is ComicVH -> {
                // Subtracts the banner offset, so position 1 maps to items[0].
                val comic = items[position - HEADER_COUNT]
                val binding = holder.binding

                binding.tvTitle.text = comic.title

                // Each optional field is set to VISIBLE or GONE on every bind, because a recycled
                // holder may still carry another comic's visibility.
                if (comic.author.isNotBlank()) {
                    binding.tvAuthor.text = comic.author
                    binding.tvAuthor.visibility = View.VISIBLE
                } else {
                    binding.tvAuthor.visibility = View.GONE
                }

                if (comic.tags.isNotBlank()) {
                    binding.tvTags.text = comic.tags
                    binding.tvTags.visibility = View.VISIBLE
                } else {
                    binding.tvTags.visibility = View.GONE
                }

                if (comic.desc.isNotBlank()) {
                    binding.tvDesc.text = comic.desc
                    binding.tvDesc.visibility = View.VISIBLE
                } else {
                    binding.tvDesc.visibility = View.GONE
                }

                // The cover URL is passed to both the load and the fallback target.
                Glide.with(binding.ivCover.context)
                    .loadImageWithRouteFallback(comic.coverUrl)
                    .placeholder(R.drawable.scaled_placeholder)
                    .centerCrop()
                    .intoCoverWithFallback(binding.ivCover, comic.coverUrl)

                // The listener captures this bind's comic, so a click reports the comic currently
                // shown.
                holder.itemView.setOnClickListener { onClick(comic) }
            }
        }
    }

    private fun bindBanner(holder: BannerVH) {
        val binding = holder.binding
        binding.tvBannerTitle.text = bannerTitle
        binding.tvBannerCount.text = bannerCount
        binding.tvBannerCount.visibility = if (bannerCount.isBlank()) View.GONE else View.VISIBLE

        // A blank URL clears any earlier request, so a reused banner does not keep or receive a
        // stale image.
        if (bannerCoverUrl.isBlank()) {
            Glide.with(binding.ivBannerBg.context).clear(binding.ivBannerBg)
            return
        }

        Glide.with(binding.ivBannerBg.context)
            .loadImageWithRouteFallback(bannerCoverUrl)
            .centerCrop()
            .intoCoverWithFallback(binding.ivBannerBg, bannerCoverUrl)
    }

    override fun getItemCount(): Int {
        // One banner plus one optional footer: 10 comics with footer text gives 12 rows, and
        // without footer text it gives 11.
        return items.size + HEADER_COUNT + if (hasFooter()) 1 else 0
    }

    /**
     * Cancels pending Glide loads so a late image cannot land in a view that has been reused for
     * another row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ComicVH) {
            Glide.with(holder.binding.ivCover.context).clear(holder.binding.ivCover)
        } else if (holder is BannerVH) {
            Glide.with(holder.binding.ivBannerBg.context).clear(holder.binding.ivBannerBg)
        }
    }

    inner class BannerVH(val binding: ItemCategoryBannerBinding) : RecyclerView.ViewHolder(binding.root)
    inner class ComicVH(val binding: ItemCategoryComicBinding) : RecyclerView.ViewHolder(binding.root)
    inner class FooterVH(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private fun hasFooter(): Boolean = footerText.isNotBlank()

    /**
     * The slot right after the last comic, computed whether or not a footer currently exists.
     */
    private fun footerPosition(): Int = items.size + HEADER_COUNT

    private fun dpToPx(dp: Int): Int {
        // Uses the system display density rather than the parent's context, truncating toward
        // zero.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }
}
