/*
 * Returns the activity's viewModelStore, read at each invoke, so ViewModels resolve against that
 * activity's store.
 */
package com.melvalia.funnycomic.ui.reader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ReaderActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
