package com.melvalia.funnycomic.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog

/** The shown views under [root] (itself included) that [match]. */
fun shownViews(root: View, match: (View) -> Boolean): List<View> = when {
    !root.isShown -> emptyList()
    root is ViewGroup -> listOfNotNull(root.takeIf(match)) + (0 until root.childCount).flatMap { shownViews(root.getChildAt(it), match) }
    else -> listOfNotNull(root.takeIf(match))
}

/** Clicks the nearest ancestor with a click listener of the first shown text equal to [text]; false if none. */
fun clickShownText(root: View, text: String): Boolean {
    var v: View? = shownViews(root) { it is TextView && it.text.toString() == text }.firstOrNull()
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    return v?.performClick() ?: false
}

/** The window root of the last shown dialog that holds a shown text equal to [text], or null. */
fun shownDialogWithText(text: String): View? = ShadowDialog.getShownDialogs()
    .filter { it.isShowing }.map { it.window!!.decorView }
    .lastOrNull { d -> shownViews(d) { it is TextView && it.text.toString() == text }.isNotEmpty() }
