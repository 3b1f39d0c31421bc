/*
 * Opens the fragment's device-conflict dialog on every flow emission, since the Unit value marks
 * only the event.
 */
package com.melvalia.funnycomic.ui.profile

import kotlinx.coroutines.flow.FlowCollector

private class ProfileFragmentDeviceConflictCollector(
        private val fragment: ProfileFragment,
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            fragment.showDeviceConflictDialog()
        }
    }
