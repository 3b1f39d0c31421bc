/*
 * Renders book lists as rows of a RecyclerView, followed by one trailing footer row built in code.
 * Each row shows the list's title, optional description, comic count and month-day date, plus
 * either author details or a public/private label depending on showAuthor. Up to three cover
 * images load through Glide with route and cover fallbacks. In editing mode, tapping a row toggles
 * its id in a selection set that every holder reads on bind, and the host is told through
 * onSelectionChanged; outside editing mode, a tap goes to onItemClick.
 */
package com.melvalia.funnycomic.ui.booklist

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemBookListBinding
import com.melvalia.funnycomic.util.AppLog
import com.melvalia.funnycomic.util.AuthorAvatarUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * View types: every position below items.size is a book row, and position items.size is the
 * footer.
 */
private const val TYPE_ITEM = 0
private const val TYPE_FOOTER = 1

class BookListAdapter(
    private var items: List<BookListItem>,
    private val onItemClick: (BookListItem) -> Unit = {},
    private val onMoreClick: (BookListItem) -> Unit = {},
    private val onSelectionChanged: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Every row reads this flag in bind, so changing it rebinds the whole list.
    var showAuthor = false
        set(value) { field = value; notifyDataSetChanged() }

    var isEditing = false
        set(value) { field = value; notifyDataSetChanged() }

    // Ids of selected rows, shared by all view holders. Row clicks in editing mode add and remove
    // ids here, and bind reads it to draw the check mark.
    private val selected = mutableSetOf<String>()

    fun updateItems(newItems: List<BookListItem>) {
        items = newItems
        AppLog.i("书单","书单Item："+items.size.toString())
        notifyDataSetChanged()
    }

    fun currentItems(): List<BookListItem> = items

    fun getSelectedIds(): Set<String> = selected.toSet()

    fun selectAll() {
        selected.clear()
        // Replaces any earlier selection with the ids of the current items; for items with ids a,
        // b and c, the set becomes {a, b, c}.
        selected.addAll(items.map { it.id })
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    // An empty list returns false here, even though all() on an empty list would be true.
    fun isAllSelected(): Boolean = items.isNotEmpty() && items.all { selected.contains(it.id) }

    fun getSelectedCount(): Int = selected.size

    // With three items, positions 0 to 2 are rows and position 3 is the footer.
    override fun getItemViewType(position: Int) = if (position < items.size) TYPE_ITEM else TYPE_FOOTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The footer is a plain TextView with 20dp of vertical padding, so no layout inflation is
        // needed for it.
        if (viewType == TYPE_FOOTER) {
            val tv = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.CENTER
                text = ""
                textSize = 13f
                setTextColor(ContextCompat.getColor(parent.context, R.color.text_hint))
                setPadding(0, dpToPx(parent.context, 20), 0, dpToPx(parent.context, 20))
            }
            return FooterViewHolder(tv)
        }
        val binding = ItemBookListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer holder is skipped because its position, items.size, is past the end of items.
        if (holder is ViewHolder) holder.bind(items[position])
    }

    // The extra 1 is the footer, so an empty list still reports one row.
    override fun getItemCount(): Int = items.size + 1

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private fun dpToPx(context: Context, dp: Int): Int {
        /**
         * Truncates the scaled value; at density 2.75, 20dp becomes 55px.
         */
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    inner class ViewHolder(private val binding: ItemBookListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BookListItem) {
            val ctx = binding.root.context
            binding.tvTitle.text = item.title
            if (item.description.isNotEmpty()) {
                binding.tvDescription.visibility = View.VISIBLE
                binding.tvDescription.text = item.description
            } else {
                binding.tvDescription.visibility = View.GONE
            }
            binding.tvComicCount.text = "${item.comicCount} 部漫画"
            // createdAt is read as epoch milliseconds; zero or a negative value leaves the date
            // blank.
            binding.tvDate.text = if (item.createdAt > 0) SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(item.createdAt)) else ""

            // showAuthor 时显示作者，否则显示私密/公开
            if (showAuthor) {
                binding.llPrivacy.visibility = View.GONE
                binding.llAuthor.visibility = View.VISIBLE
                binding.tvAuthorName.text = item.authorName
                // A blank avatar URL falls back to AuthorAvatarUtils, which is given the author
                // name.
                if (item.authorAvatarUrl.isBlank()) {
                    AuthorAvatarUtils.bind(binding.ivAuthorAvatar, item.authorName)
                } else {
                    Glide.with(ctx).loadImageWithRouteFallback(item.authorAvatarUrl)
                        .transform(CircleCrop())
                        .into(binding.ivAuthorAvatar)
                }
            } else {
                binding.llAuthor.visibility = View.GONE
                binding.llPrivacy.visibility = View.VISIBLE
                binding.tvPrivacy.text = if (item.isPublic) "公开" else "私密"
            }

            // 封面背景
            Glide.with(ctx).loadImageWithRouteFallback(item.coverUrl)
                .placeholder(R.drawable.scaled_placeholder)
                .centerCrop()
                .intoCoverWithFallback(binding.ivCoverBlur, item.coverUrl)

            // coverUrl is loaded a second time, this time into ivThumb2, after the blurred
            // background above.
            Glide.with(ctx).loadImageWithRouteFallback(item.coverUrl)
                .placeholder(R.drawable.scaled_placeholder)
                .centerCrop()
                .intoCoverWithFallback(binding.ivThumb2, item.coverUrl)

            // Index 0 of thumbUrls is not read here; indexes 1 and 2 fill the other two slots.
            // With two URLs, ivThumb1 is shown and ivCover is hidden.
            val thumb1 = item.thumbUrls.getOrNull(1)
            if (thumb1 != null) {
                binding.ivThumb1.visibility = View.VISIBLE
                binding.ivThumb1Bg.visibility = View.VISIBLE
                Glide.with(ctx).loadImageWithRouteFallback(thumb1)
                    .centerCrop()
                    .intoCoverWithFallback(binding.ivThumb1, thumb1)
            } else {
                // INVISIBLE rather than GONE keeps the slot's space in the layout.
                binding.ivThumb1.visibility = View.INVISIBLE
                binding.ivThumb1Bg.visibility = View.INVISIBLE
            }

            val thumb2 = item.thumbUrls.getOrNull(2)
            if (thumb2 != null) {
                binding.ivCover.visibility = View.VISIBLE
                binding.ivCoverBg.visibility = View.VISIBLE
                Glide.with(ctx).loadImageWithRouteFallback(thumb2)
                    .centerCrop()
                    .intoCoverWithFallback(binding.ivCover, thumb2)
            } else {
                binding.ivCover.visibility = View.INVISIBLE
                binding.ivCoverBg.visibility = View.INVISIBLE
            }

            // 编辑模式
            binding.viewEditOverlay.visibility = if (isEditing) View.VISIBLE else View.GONE
            binding.flCheck.visibility = if (isEditing) View.VISIBLE else View.GONE
            val isSelected = selected.contains(item.id)
            binding.vCheckSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
            binding.ivCheckIcon.visibility = if (isSelected) View.VISIBLE else View.GONE

            // The listener is set again on each bind so it captures this row's item. It checks
            // isEditing when the click happens, not when the row was bound.
            binding.root.setOnClickListener {
                if (isEditing) {
                    if (selected.contains(item.id)) selected.remove(item.id)
                    else selected.add(item.id)
                    // Only this row is rebound to refresh its check mark, and then the host is
                    // notified so it can read the new selection count.
                    notifyItemChanged(adapterPosition)
                    onSelectionChanged()
                } else {
                    onItemClick(item)
                }
            }
        }
    }
}
