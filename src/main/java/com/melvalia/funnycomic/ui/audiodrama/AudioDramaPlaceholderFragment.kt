/*
 * Shows one centered text that fills its container, read from the fragment arguments. newInstance
 * stores the text in the arguments Bundle, which the framework restores when it recreates the
 * fragment. If the argument is missing, the text is empty.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class AudioDramaPlaceholderFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val tv = TextView(requireContext())
        tv.text = arguments?.getString(ARG_TEXT) ?: ""
        tv.gravity = android.view.Gravity.CENTER
        tv.textSize = 16f
        // -1 is MATCH_PARENT, for both width and height.
        tv.layoutParams = ViewGroup.LayoutParams(-1, -1)
        return tv
    }

    companion object {
        private const val ARG_TEXT = "text"
        fun newInstance(text: String) = AudioDramaPlaceholderFragment().apply {
            arguments = Bundle().apply { putString(ARG_TEXT, text) }
        }
    }
}
