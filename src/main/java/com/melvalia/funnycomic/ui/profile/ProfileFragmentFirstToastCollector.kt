/*
 * Shows each emitted string as a short toast. requireContext throws if the fragment is detached
 * when a value arrives.
 */
package com.melvalia.funnycomic.ui.profile

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

private class ProfileFragmentFirstToastCollector(
        private val fragment: ProfileFragment,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_SHORT).show()
        }
    }
