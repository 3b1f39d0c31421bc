package com.melvalia.funnycomic.ui.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvalia.funnycomic.databinding.DialogLocalFavNotesBinding
import com.melvalia.funnycomic.util.NightModeManager

/**
 * 本地收藏说明弹窗：说明文字写在布局里，只有一个“知道了”按钮。
 */
class LocalFavNotesDialog : DialogFragment() {

    private var _binding: DialogLocalFavNotesBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        _binding = DialogLocalFavNotesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnConfirm.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        val dm = resources.displayMetrics
        // Same 82% screen width as the other dialogs.
        dialog?.window?.setLayout((dm.widthPixels * 0.82).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        NightModeManager.applyToDialogView(_binding?.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val TAG = "LocalFavNotesDialog"

        fun show(fm: FragmentManager) {
            // 已有同 tag 对话框时不再重复弹出
            if (fm.findFragmentByTag(TAG) != null) return
            LocalFavNotesDialog().show(fm, TAG)
        }
    }
}
