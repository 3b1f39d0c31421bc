/*
 * Shows a banner strip from a list of banners that is fixed at construction, since the adapter has
 * no method to replace it. Each row loads its image with Glide and reports clicks through the
 * callback.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.network.dto.audio.AudioBannerDto
import com.melvalia.funnycomic.databinding.ItemAudioBannerBinding

class AudioBannerAdapter(
    private val items: List<AudioBannerDto>,
    private val onClick: (AudioBannerDto) -> Unit
) : RecyclerView.Adapter<AudioBannerAdapter.VH>() {

    inner class VH(val binding: ItemAudioBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemAudioBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        // An empty URL sets the bundled background directly. Otherwise the same drawable is the
        // placeholder while the remote image loads.
        if (item.bannerUrl.isNotEmpty()) {
            Glide.with(holder.binding.root.context)
                .load(item.bannerUrl)
                .placeholder(R.drawable.bg_audio_drama_banner)
                .centerCrop()
                .into(holder.binding.ivBanner)
        } else {
            holder.binding.ivBanner.setImageResource(R.drawable.bg_audio_drama_banner)
        }
        holder.binding.root.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Clearing the Glide request on recycle keeps a late load from landing in the row after it has
     * been reused for another banner.
     */
    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        Glide.with(holder.binding.root.context).clear(holder.binding.ivBanner)
    }
}
