/*
 * Dims the app for night mode by laying a translucent black view over activity content and
 * dialogs. The flag lives in a StateFlow and is saved in SharedPreferences. init must run first:
 * it loads the saved flag and registers callbacks that add a full-size overlay to each new
 * activity's decor view and, for lifecycle-owning activities, follow the flag live. The dialog
 * helpers read the flag once per call and add to the view's drawing overlay, using the view tag to
 * avoid adding twice.
 */
package com.melvalia.funnycomic.util

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object NightModeManager {
    private const val PREFS_NAME = "night_mode"
    private const val KEY_ENABLED = "enabled"
    private const val OVERLAY_TAG = "night_mode_overlay"

    /**
     * Starts false until init loads the saved value, so earlier reads see night mode off.
     */
    private val _isNightMode = MutableStateFlow(false)
    val isNightMode: StateFlow<Boolean> = _isNightMode.asStateFlow()

    fun init(app: Application) {
        val prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key means off.
        _isNightMode.value = prefs.getBoolean(KEY_ENABLED, false)
        registerOverlayCallbacks(app)
    }

    fun applyToDialog(dialog: Dialog?) {
        if (!isNightMode.value) return

        // Navigation bar
        dialog?.window?.navigationBarColor = 0xFF99_99_99.toInt()

        // Overlay on bottom sheet container (inside decorView)
        val decorView = dialog?.window?.decorView ?: return
        // Only Material bottom sheet dialogs have this container, so other dialogs get just the
        // navigation bar color.
        val bottomSheet = decorView.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return
        // The tag marks the sheet as already dimmed, so repeat calls on the same dialog do
        // nothing; it replaces any tag set before.
        if (bottomSheet.tag == OVERLAY_TAG) return
        bottomSheet.tag = OVERLAY_TAG

        // Posted so the sheet has been measured and its width and height are real. Views in a
        // ViewOverlay are not laid out by the parent, so bounds are set by hand.
        bottomSheet.post {
            val overlay = View(bottomSheet.context)
            // Alpha 0x66 is 102 of 255, about 40% opaque black.
            overlay.setBackgroundColor(0x66000000)
            overlay.isClickable = false
            overlay.isFocusable = false
            overlay.layout(0, 0, bottomSheet.width, bottomSheet.height)
            bottomSheet.overlay.add(overlay)
            // Keeps the overlay sized to the sheet. For example, if the sheet grows from 600 to
            // 1200 px tall, the overlay is laid out again from 0 to 1200.
            bottomSheet.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                overlay.layout(0, 0, right - left, bottom - top)
            }
        }
    }

    fun applyToDialogView(root: View?) {
        if (!isNightMode.value) return
        // A root that is not a ViewGroup has no overlay host and is skipped.
        val viewGroup = root as? ViewGroup ?: return
        if (viewGroup.tag == OVERLAY_TAG) return
        viewGroup.tag = OVERLAY_TAG

        viewGroup.post {
            val overlay = View(viewGroup.context)
            overlay.setBackgroundColor(0x66000000)
            overlay.isClickable = false
            overlay.isFocusable = false
            overlay.layout(0, 0, viewGroup.width, viewGroup.height)
            viewGroup.overlay.add(overlay)
            viewGroup.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                overlay.layout(0, 0, right - left, bottom - top)
            }
        }
    }

    fun setEnabled(context: Context, enabled: Boolean) {
        context.applicationContext
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_ENABLED, enabled).apply()
        // apply() saves in the background, but the flow updates at once, so observing overlays
        // switch immediately.
        _isNightMode.value = enabled
    }

    private fun registerOverlayCallbacks(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activity.window.decorView.post {
                    val root = activity.window.decorView as? ViewGroup ?: return@post
                    // Stops a second overlay from being added to the same window.
                    if (root.findViewWithTag<View>(OVERLAY_TAG) != null) return@post

                    val overlay = View(activity).apply {
                        tag = OVERLAY_TAG
                        setBackgroundColor(0x66000000)
                        isClickable = false
                        isFocusable = false
                        // Starts from the flag at creation time; later changes are handled by the
                        // collector below.
                        visibility = if (!isNightMode.value) View.GONE else View.VISIBLE
                    }
                    // Added as the last child so it draws above the content. It is not clickable,
                    // so touches fall through.
                    root.addView(overlay, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ))

                    // Observe changes and toggle visibility
                    if (activity is LifecycleOwner) {
                        // lifecycleScope cancels this collection when the activity is destroyed.
                        // Activities that are not LifecycleOwners keep their first visibility.
                        activity.lifecycleScope.launch {
                            isNightMode.collect { night ->
                                overlay.visibility = if (night) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
