/*
 * Shows a confirmation dialog with a title, an optional message and two buttons, configured
 * through the nested Builder or the companion show(). Builder writes straight into the private
 * fields of one dialog instance, which onCreateView and onViewCreated then read to set
 * cancelability, texts and click handlers. Each button runs its callback first and then dismisses
 * the dialog.
 */
package com.melvalia.funnycomic.ui.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvalia.funnycomic.databinding.DialogCommonTwoButtonBinding
import com.melvalia.funnycomic.util.NightModeManager
import com.melvalia.funnycomic.util.dismissIfRestored

class TwoButtonDialog : DialogFragment() {

    private var _binding: DialogCommonTwoButtonBinding? = null
    private val binding get() = _binding!!

    private var title: String = ""
    private var message: String = ""
    private var positiveText: String = "确定"
    private var negativeText: String = "取消"
    /**
     * Copied into isCancelable in onCreateView; false keeps back presses and outside touches from
     * closing the dialog.
     */
    private var cancelable: Boolean = true
    private var onPositive: (() -> Unit)? = null
    private var onNegative: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = cancelable
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        _binding = DialogCommonTwoButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dismissIfRestored(savedInstanceState)) return
        binding.tvDialogTitle.text = title
        // The message view is made visible only for a non-empty message; otherwise its visibility
        // stays as the layout declares it.
        if (message.isNotEmpty()) {
            binding.tvDialogMessage.apply { isVisible = true; text = message }
        }
        binding.btnPositive.text = positiveText
        binding.btnNegative.text = negativeText
        // The callback runs before dismissal; a null onNegative, the default in negativeButton,
        // just closes the dialog.
        binding.btnPositive.setOnClickListener { onPositive?.invoke(); dismissAllowingStateLoss() }
        binding.btnNegative.setOnClickListener { onNegative?.invoke(); dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        val dm = resources.displayMetrics
        // Same 82%-of-screen width as the input dialog, with the height wrapping the content.
        dialog?.window?.setLayout((dm.widthPixels * 0.82).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        NightModeManager.applyToDialogView(_binding?.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    class Builder {
        /**
         * Every setter mutates this one instance and build() returns it, so a single Builder
         * always yields the same dialog object.
         */
        private val dialog = TwoButtonDialog()

        fun title(text: String) = apply { dialog.title = text }
        fun message(text: String) = apply { dialog.message = text }
        /**
         * Text and action are set together; if this is never called the button keeps its default
         * label and has no callback.
         */
        fun positiveButton(text: String, action: () -> Unit) = apply {
            dialog.positiveText = text
            dialog.onPositive = action
        }
        fun negativeButton(text: String, action: (() -> Unit)? = null) = apply {
            dialog.negativeText = text
            dialog.onNegative = action
        }
        fun cancelable(value: Boolean) = apply { dialog.cancelable = value }
        fun build(): TwoButtonDialog = dialog
    }

    companion object {
        const val TAG = "TwoButtonDialog"

        /**
         * onPositive defaults to an empty lambda while onNegative defaults to null; either way the
         * button ends in a plain dismiss when nothing else is passed.
         */
        fun show(
            fm: FragmentManager,
            title: String,
            message: String = "",
            positiveText: String = "确定",
            negativeText: String = "取消",
            cancelable: Boolean = true,
            onPositive: () -> Unit = {},
            onNegative: (() -> Unit)? = null,
            tag: String = TAG
        ) {
            // 已有同 tag 对话框时不再重复弹出
            if (fm.findFragmentByTag(tag) != null) return
            Builder()
                .title(title)
                .message(message)
                .positiveButton(positiveText, onPositive)
                .negativeButton(negativeText, onNegative)
                .cancelable(cancelable)
                .build()
                .show(fm, tag)
        }
    }
}
