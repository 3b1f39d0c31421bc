/*
 * Shows each emitted username in the username view. An empty name shows the "点击登录" login prompt
 * instead.
 */
package com.melvalia.funnycomic.ui.profile

import kotlinx.coroutines.flow.FlowCollector

class ProfileFragmentUsernameCollector(
        private val fragment: ProfileFragment,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            fragment.binding.tvUsername.text =
                value.ifEmpty { "点击登录" }
        }
    }
