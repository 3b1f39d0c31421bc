package com.melvalia.funnycomic.util

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Closes a dialog or sheet that the system has recreated (it has a [savedInstanceState]) and
 * returns true. Its callbacks come from the host and are not restored, so it would otherwise show
 * controls that do nothing.
 */
fun DialogFragment.dismissIfRestored(savedInstanceState: Bundle?): Boolean {
    if (savedInstanceState == null) return false
    dismissAllowingStateLoss()
    return true
}
