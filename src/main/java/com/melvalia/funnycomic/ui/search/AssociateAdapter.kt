/*
 * Shows search suggestions as a list of rows, each with its text highlighted, a second label shown
 * only when relationType is 1, and a tap that passes the row's item to the onClick callback.
 * submitList swaps in a new list together with the keyword, and binding later reads that keyword.
 * For highlighting, stripWordTags removes <word>...</word> markers and records where their
 * contents fall in the stripped text. buildHighlightedText colors those ranges and, only when no
 * range was found, colors the first case-insensitive match of the keyword instead.
 */
package com.melvalia.funnycomic.ui.search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.data.network.dto.AssociateInfo
import com.melvalia.funnycomic.databinding.ItemSearchAssociateBinding

/**
 * 联想提示列表适配器
 */
class AssociateAdapter(
    private val onClick: (AssociateInfo) -> Unit
) : RecyclerView.Adapter<AssociateAdapter.AssociateViewHolder>() {

    /**
     * Owned by the adapter and changed only by submitList, so getItemCount and onBindViewHolder
     * always see the same list.
     */
    private val items = mutableListOf<AssociateInfo>()
    private var query: String = ""

    /**
     * Rebinds every visible row. query is set before the notify call because bind reads it through
     * buildHighlightedText.
     */
    fun submitList(newItems: List<AssociateInfo>, keyword: String) {
        query = keyword
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssociateViewHolder {
        val binding = ItemSearchAssociateBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AssociateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AssociateViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class AssociateViewHolder(
        private val binding: ItemSearchAssociateBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AssociateInfo) {
            binding.tvAssociate.text = buildHighlightedText(item.key)
            // Any relationType other than 1, including 0, hides the label, so recycled rows never
            // keep a stale label.
            binding.tvRelationType.visibility = if (item.relationType == 1) View.VISIBLE else View.GONE
            binding.root.setOnClickListener { onClick(item) }
        }
    }

    /**
     * 构建高亮文本，将后端标记 <word>...</word> 替换为蓝色片段
     */
    private fun buildHighlightedText(raw: String): CharSequence {
        val matches = mutableListOf<IntRange>()
        val stripped = stripWordTags(raw, matches)
        val spannable = SpannableString(stripped)
        val highlightColor = Color.parseColor("#4EACE7")
        for (range in matches) {
            // Skips an inverted or out-of-bounds range so setSpan is never given a bad span;
            // ranges built by stripWordTags already satisfy this check.
            if (range.first <= range.last && range.last < stripped.length) {
                spannable.setSpan(
                    ForegroundColorSpan(highlightColor),
                    range.first,
                    range.last + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // 未命中高亮时，退化为匹配关键词高亮
        if (matches.isEmpty() && query.isNotBlank()) {
            // Example: stripped "One Piece" with query "piece" gives idx 4, and characters 4 to 8
            // are colored.
            val idx = stripped.indexOf(query, ignoreCase = true)
            if (idx >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(highlightColor),
                    idx,
                    idx + query.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    /**
     * Example: raw "a<word>bc</word>d" gives open 1 and close 9, then out "abcd" with range 1..2.
     * Tags match in any letter case. An unclosed tag is kept verbatim from the opening tag onward.
     * An empty pair is dropped and adds no range.
     */
    private fun stripWordTags(raw: String, ranges: MutableList<IntRange>): String {
        val out = StringBuilder()
        var idx = 0
        while (idx < raw.length) {
            val open = raw.indexOf(WORD_OPEN, idx, ignoreCase = true)
            if (open < 0) {
                out.append(raw.substring(idx))
                break
            }
            out.append(raw.substring(idx, open))
            val close = raw.indexOf(WORD_CLOSE, open + WORD_OPEN.length, ignoreCase = true)
            if (close < 0) {
                out.append(raw.substring(open))
                break
            }
            // Uses the position in the output rather than in raw, so each range indexes the
            // stripped text that gets the spans.
            val start = out.length
            val content = raw.substring(open + WORD_OPEN.length, close)
            out.append(content)
            if (content.isNotEmpty()) {
                ranges.add(start until (start + content.length))
            }
            // Resumes scanning after the closing tag, so nested or repeated tags are handled one
            // pair at a time.
            idx = close + WORD_CLOSE.length
        }
        return out.toString()
    }

    companion object {
        private const val WORD_OPEN = "<word>"
        private const val WORD_CLOSE = "</word>"
    }
}
