/*
 * Mirrors each emitted dark-mode flag onto the menu switch and its subtitle. When the flag is
 * true, the switch is checked and the subtitle offers switching to day mode.
 */
package com.melvalia.funnycomic.ui.profile

import kotlinx.coroutines.flow.FlowCollector

/** 日/夜间模式开关状态。 */
class ProfileFragmentDarkModeCollector(
        private val fragment: ProfileFragment,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            fragment.binding.menuDarkMode.swToggle.setChecked(value, true)
            fragment.binding.menuDarkMode.tvSubtitle.text =
                if (value) "点击切换日间模式" else "点击切换夜间模式"
        }
    }
