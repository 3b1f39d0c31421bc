/*
 * Shows each avatar URL emitted on a flow in the profile fragment's avatar view. A non-empty URL
 * is loaded through Glide as a circle-cropped image, with the default profile icon as the
 * placeholder.
 */
package com.melvalia.funnycomic.ui.profile

import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import kotlinx.coroutines.flow.FlowCollector

private class ProfileFragmentAvatarCollector(
        private val fragment: ProfileFragment,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            if (value.isNotEmpty()) {
                Glide.with(fragment)
                    .loadImageWithRouteFallback(value)
                    .circleCrop()
                    .placeholder(R.mipmap.ic_tab_profile_selected)
                    .intoCoverWithFallback(fragment.binding.ivAvatar, value)
            } else {
                // An empty value means there is no avatar, so the same default icon is set
                // directly without a Glide load.
                fragment.binding.ivAvatar.setImageResource(R.mipmap.ic_tab_profile_selected)
            }
        }
    }
