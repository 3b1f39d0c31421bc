/*
 * Shows GroupChipData entries as chips and highlights the one whose id equals selectedId. setItems
 * replaces the list and the selected id together and rebinds every chip. A click does not move the
 * highlight itself; it only passes the chip to onChipClick, so the caller must call setItems again
 * with the new id.
 */
package com.melvalia.funnycomic.ui.bookshelf.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.ItemLocalFavGroupChipBinding
import com.melvalia.funnycomic.ui.bookshelf.GroupChipData

class LocalFavoriteGroupChipAdapter(
    private val onChipClick: (GroupChipData) -> Unit
) : RecyclerView.Adapter<LocalFavoriteGroupChipAdapter.VH>() {

    private var items: List<GroupChipData> = emptyList()
    private var selectedId: String? = null

    fun setItems(newItems: List<GroupChipData>, selectedId: String?) {
        this.items = newItems
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemLocalFavGroupChipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    inner class VH(private val binding: ItemLocalFavGroupChipBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GroupChipData) {
            binding.tvChipName.text = item.name
            // The count appears only when it is positive. For example, 3 shows "(3)", while 0 or a
            // negative value shows empty text.
            binding.tvChipCount.text = if (item.count > 0) "(${item.count})" else ""

            // Each branch sets the background and both text colors, so a recycled chip keeps no
            // styling from its previous item.
            val isSelected = item.id == selectedId
            binding.root.setBackgroundResource(
                if (isSelected) R.drawable.bg_group_chip_selected else R.drawable.bg_group_chip_unselected
            )
            binding.tvChipName.setTextColor(
                if (isSelected) Color.WHITE else Color.parseColor("#666666")
            )
            binding.tvChipCount.setTextColor(
                if (isSelected) Color.parseColor("#DDEEFF") else Color.parseColor("#AAAAAA")
            )

            // The click passes the whole GroupChipData and leaves selectedId unchanged.
            binding.root.setOnClickListener { onChipClick(item) }
        }
    }
}
