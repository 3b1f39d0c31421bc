/*
 * Shows a one-field text input dialog whose settings live in plain fields that the companion
 * show() fills before the fragment is shown. onViewCreated copies them into the binding and wires
 * a length filter, a live character counter and the handlers; the positive button and the keyboard
 * Done action both go through tryConfirm. The onConfirm result decides the outcome: null closes
 * the dialog, any string is shown as an error and keeps it open.
 */
package com.melvalia.funnycomic.ui.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvalia.funnycomic.databinding.DialogInputTextBinding
import com.melvalia.funnycomic.util.NightModeManager
import com.melvalia.funnycomic.util.dismissIfRestored

/**
 * 单字段输入对话框：标题 + 输入框（带字符计数与最大长度限制） + 取消 / 确定。
 * 确认时通过 [onConfirm] 回调获取输入值，返回 null 表示通过；返回非空字符串则显示为错误文本并阻止关闭。
 */
class InputTextDialog : DialogFragment() {

    private var _binding: DialogInputTextBinding? = null
    private val binding get() = _binding!!

    var title: String = ""
    var hint: String = ""
    var prefill: String = ""
    var positiveText: String = "确定"
    var negativeText: String = "取消"
    var maxLength: Int = 20
    var onConfirm: ((String) -> String?)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = true
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        _binding = DialogInputTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When dismissIfRestored returns true, setup stops here and no text, filter or listener is
        // applied.
        if (dismissIfRestored(savedInstanceState)) return
        binding.tvDialogTitle.text = title
        binding.etInput.hint = hint
        // The filter also applies to the setText below, so a 25-character prefill with maxLength
        // 20 is cut to 20 and the counter reads 20 / 20.
        binding.etInput.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        binding.tvCharCount.text = "0 / $maxLength"

        if (prefill.isNotEmpty()) {
            binding.etInput.setText(prefill)
            binding.etInput.setSelection(binding.etInput.length())
            // Set by hand because the TextWatcher is attached only afterwards and never sees the
            // prefill.
            binding.tvCharCount.text = "${binding.etInput.length()} / $maxLength"
        }

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val len = s?.length ?: 0
                binding.tvCharCount.text = "$len / $maxLength"
                // Any edit hides a shown error, so a rejected name is cleared as soon as the user
                // types again.
                if (binding.tvError.isVisible) setError(null)
            }
        })
        // Returning true for Done consumes the action; other IME actions fall through to default
        // handling.
        binding.etInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                tryConfirm()
                true
            } else false
        }

        binding.btnPositive.text = positiveText
        binding.btnNegative.text = negativeText
        binding.btnPositive.setOnClickListener { tryConfirm() }
        binding.btnNegative.setOnClickListener { dismissAllowingStateLoss() }
    }

    /** 校验输入并交给 [onConfirm]，无错误时关闭对话框 */
    private fun tryConfirm() {
        // Input is trimmed, so a value of only spaces counts as empty; when onConfirm is null the
        // error is null and the dialog simply closes.
        val value = binding.etInput.text.toString().trim()
        if (value.isEmpty()) {
            setError("名称不能为空")
            return
        }
        val error = onConfirm?.invoke(value)
        if (error == null) {
            dismissAllowingStateLoss()
        } else {
            setError(error)
        }
    }

    private fun setError(msg: String?) {
        // A null message writes a single space and hides the view as INVISIBLE rather than GONE,
        // so the error row keeps its height and the layout does not jump.
        binding.tvError.text = msg ?: " "
        binding.tvError.isInvisible = msg.isNullOrEmpty()
    }

    override fun onStart() {
        super.onStart()
        val dm = resources.displayMetrics
        // Width is 82% of the screen, truncated to an int: on a 1080 px wide display the dialog is
        // 885 px wide.
        dialog?.window?.setLayout((dm.widthPixels * 0.82).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        NightModeManager.applyToDialogView(_binding?.root)
        binding.etInput.requestFocus()
        // The keyboard is requested visible after the input takes focus, so typing can start at
        // once.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun show(
            fm: FragmentManager,
            title: String,
            hint: String = "请输入名称",
            prefill: String = "",
            positiveText: String = "确定",
            negativeText: String = "取消",
            maxLength: Int = 20,
            tag: String = "InputTextDialog",
            onConfirm: (String) -> String?
        ) {
            // 若已有对话框显示则直接返回，防止重复弹出
            if (fm.findFragmentByTag(tag) != null) return
            // Values are copied into the new instance's fields before show(), since onViewCreated
            // reads them only once the fragment's view exists.
            InputTextDialog().apply {
                this.title = title
                this.hint = hint
                this.prefill = prefill
                this.positiveText = positiveText
                this.negativeText = negativeText
                this.maxLength = maxLength
                this.onConfirm = onConfirm
            }.show(fm, tag)
        }
    }
}
