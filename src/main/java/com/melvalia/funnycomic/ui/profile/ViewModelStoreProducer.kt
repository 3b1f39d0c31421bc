/*
 * Hands out the owner's ViewModelStore on demand.
 */
package com.melvalia.funnycomic.ui.profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 从延迟获取的 owner 中取出 viewModelStore
 */
class ViewModelStoreProducer(private val ownerDelegate: Lazy<@JvmSuppressWildcards ViewModelStoreOwner>) : () -> @JvmSuppressWildcards ViewModelStore {
    /**
     * The lazy owner is resolved on the first invoke, not at construction.
     */
    override fun invoke() = ownerDelegate.value.viewModelStore
}
