/*
 * Picks the ViewModelProvider.Factory for a ViewModel lookup from a lazily resolved owner.
 */
package com.melvalia.funnycomic.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 优先使用 owner 的默认 ViewModelProvider.Factory，
 * 否则使用 Fragment 的默认 Factory
 */
class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<@JvmSuppressWildcards ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Reading ownerDelegate.value resolves the owner on the first call. A plain
     * ViewModelStoreOwner without a default factory falls back to the fragment's factory.
     */
    override fun invoke() =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
