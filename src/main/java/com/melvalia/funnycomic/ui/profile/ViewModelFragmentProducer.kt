package com.melvalia.funnycomic.ui.profile

import androidx.fragment.app.Fragment

/**
 * 从 Fragment 便捷获取 ViewModel 的 producer，适用于作用域在 Fragment 内的 ViewModel
 */
class ViewModelFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same fragment on every call, so ViewModels are scoped to it.
     */
    override fun invoke() = fragment
}
