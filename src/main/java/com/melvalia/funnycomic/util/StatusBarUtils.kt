/*
 * Fragment helpers for the status bar: one pads a header below the status bar inset, the other
 * switches icon contrast.
 */
package com.melvalia.funnycomic.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

fun Fragment.applyStatusBarToHeader(headerView: View) {
    // requireView() throws unless the fragment's view exists, so call this from onViewCreated or
    // later.
    ViewCompat.setOnApplyWindowInsetsListener(requireView()) { _, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        // The extra 60 is in raw pixels, not dp. A 72 px inset gives 132.
        val topPadding = insets.top + 60
        headerView.setPadding(
            headerView.paddingLeft,
            topPadding,
            headerView.paddingRight,
            headerView.paddingBottom
        )
        // Returned unconsumed so child views still receive the insets.
        windowInsets
    }
}

fun Fragment.setLightStatusBarIcons(light: Boolean) {
    // Does nothing when the fragment is detached.
    val window = activity?.window ?: return
    // true gives dark icons for light backgrounds.
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
}
