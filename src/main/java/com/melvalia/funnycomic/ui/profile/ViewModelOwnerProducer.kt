package com.melvalia.funnycomic.ui.profile

import androidx.lifecycle.ViewModelStoreOwner

/**
 * 将 owner producer 封装为普通 lambda，调用时返回其提供的 ViewModelStoreOwner
 */
class ViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    /**
     * Calls ownerProducer on every invoke; nothing is cached here.
     */
    override fun invoke() = ownerProducer()
}
