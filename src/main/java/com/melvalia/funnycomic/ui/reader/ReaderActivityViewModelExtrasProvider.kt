/*
 * Supplies CreationExtras for ViewModel lookup, resolved on every invoke. It uses the producer's
 * result when a producer exists and returns non-null, and otherwise the activity's
 * defaultViewModelCreationExtras.
 */
package com.melvalia.funnycomic.ui.reader

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ReaderActivityViewModelExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = (extrasProducer?.invoke())
        return if (extras != null) extras else activity.defaultViewModelCreationExtras
    }
}
