/*
 * Supplies CreationExtras for a ViewModel lookup and resolves the owner lazily.
 */
package com.melvalia.funnycomic.ui.profile

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 优先使用 extrasProducer 提供的 CreationExtras，
 * 否则取 owner 的默认 CreationExtras，都没有时返回 CreationExtras.Empty
 */
class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<@JvmSuppressWildcards ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * If extrasProducer is not null, its result wins and the owner is never resolved. An owner
     * without a default factory gives CreationExtras.Empty.
     */
    override fun invoke() =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
