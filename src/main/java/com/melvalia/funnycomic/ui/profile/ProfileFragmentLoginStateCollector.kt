/*
 * Passes each emitted login flag straight to the fragment's updateLoginState on every emission.
 */
package com.melvalia.funnycomic.ui.profile

import kotlinx.coroutines.flow.FlowCollector

private class ProfileFragmentLoginStateCollector(
        private val fragment: ProfileFragment,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            fragment.updateLoginState(value)
        }
    }
