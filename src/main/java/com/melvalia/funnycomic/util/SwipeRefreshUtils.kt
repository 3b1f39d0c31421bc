/*
 * Gives pull-to-refresh spinners the app's accent color.
 */
package com.melvalia.funnycomic.util

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvalia.funnycomic.R

fun SwipeRefreshLayout.applyAppRefreshColors() {
    setColorSchemeResources(R.color.color_accent)
}
