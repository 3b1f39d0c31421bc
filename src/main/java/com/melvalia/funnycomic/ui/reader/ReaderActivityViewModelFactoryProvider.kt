/*
 * Returns the activity's defaultViewModelProviderFactory, read at each invoke rather than when the
 * provider is built.
 */
package com.melvalia.funnycomic.ui.reader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ReaderActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
