/*
 * Feeds a banner carousel that seems endless. getItemCount reports Int.MAX_VALUE whenever there
 * are items, and onBindViewHolder wraps each position back onto the list with a modulo. Each page
 * loads its image through the route-fallback helpers, shows a default placeholder while loading,
 * and passes taps to onItemClick.
 */
package com.melvalia.funnycomic.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.BannerItem
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.databinding.ItemBannerBinding

class BannerAdapter(
    private val items: List<BannerItem>,
    private val onItemClick: (BannerItem) -> Unit = {}
) : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemBannerBinding) : 
            androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        
        fun bind(item: BannerItem) {
            Glide.with(binding.root.context).loadImageWithRouteFallback(item.imageUrl)
                .placeholder(R.drawable.bg_banner_default_cover)
                .centerCrop()
                .intoCoverWithFallback(binding.ivBanner, item.imageUrl)
            // The listener is set again on every bind, so a recycled view reports the item it
            // currently shows.
            binding.root.setOnClickListener {
                onItemClick.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 3 items, position 7 binds items[7 % 3] = items[1].
        holder.bind(items[position % items.size])
    }

    override fun getItemCount(): Int {
        // An empty list reports 0, so onBindViewHolder is never called and the modulo never
        // divides by zero.
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }
}
