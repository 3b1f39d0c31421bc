package com.melvalia.funnycomic.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The non-blank texts of the shown TextViews (EditTexts included) under [view], in layout order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Whether any shown text of the activity's window contains [part]. */
fun Activity.showsText(part: String): Boolean = visibleTexts(window.decorView).any { it.contains(part) }

/** The intent that [start] launches from a plain host activity (screens are started from activities). */
fun intentStartedBy(start: (android.content.Context) -> Unit): android.content.Intent {
    val host = org.robolectric.Robolectric.buildActivity(Activity::class.java).setup().get()
    start(host)
    return org.robolectric.Shadows.shadowOf(host).nextStartedActivity
}

/** Waits until the activity shows every one of [parts]; on timeout names the missing ones and what is shown. */
fun com.melvalia.funnycomic.AppTestBase.waitForTexts(activity: Activity, vararg parts: String, timeoutMs: Long = 30_000) {
    try {
        waitUntil(timeoutMs) { parts.all { activity.showsText(it) } }
    } catch (e: IllegalStateException) {
        throw AssertionError(
            "missing ${parts.filterNot { activity.showsText(it) }} among ${visibleTexts(activity.window.decorView)}", e
        )
    }
}
