/*
 * Shows one server-supplied notice as a dialog with a title, a body chosen by the notice type, and
 * two buttons. The companion show() is the entry point: it hands the NoticeData to a new instance
 * before the fragment is attached. onViewCreated then fills the title, bindContent picks text,
 * image or web page, and bindButton wires the actions. The view binding exists only between
 * onCreateView and onDestroyView, where the embedded WebView is also torn down.
 */
package com.melvalia.funnycomic.ui.notice

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.data.model.NoticeData
import com.melvalia.funnycomic.data.network.NoticeConfigManager
import com.melvalia.funnycomic.databinding.DialogGlobalNoticeBinding
import com.melvalia.funnycomic.util.NightModeManager

class GlobalNoticeDialog : DialogFragment() {

    companion object {
        const val TAG = "GlobalNoticeDialog"

        /**
         * Skips showing once the manager has saved state, and skips if a dialog with this tag is
         * already present, so a second notice never stacks on the first.
         */
        fun show(fm: FragmentManager, notice: NoticeData) {
            if (fm.isStateSaved) return
            if (fm.findFragmentByTag(TAG) != null) return
            GlobalNoticeDialog().apply { this.notice = notice }.show(fm, TAG)
        }
    }

    private var _binding: DialogGlobalNoticeBinding? = null
    /**
     * Throws if read outside the view lifecycle; onStart and onDestroyView therefore use _binding
     * directly.
     */
    private val binding get() = _binding!!
    /**
     * Set only by show() and not written to any Bundle, so a dialog recreated by the system has
     * this null.
     */
    private var notice: NoticeData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        isCancelable = true
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        _binding = DialogGlobalNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers the recreated case: with no notice the dialog dismisses itself and binds nothing.
        val n = notice ?: run {
            dismissAllowingStateLoss()
            return
        }

        // Returns true only for the back key's release, consuming that event; every other key
        // event returns false and is handled as usual.
        dialog?.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }

        // A blank or whitespace-only title falls back to the default text.
        binding.tvNoticeTitle.text = n.title.ifBlank { "温馨提示" }
        bindContent(n)
        bindButton(n)
    }

    private fun bindContent(notice: NoticeData) {
        when (notice.type) {
            // image notice
            2 -> {
                // Image and caption are each hidden independently when blank, so an image notice
                // may show only one of them.
                binding.ivNoticeImage.visibility = if (notice.imageUrl.isBlank()) View.GONE else View.VISIBLE
                if (notice.imageUrl.isNotBlank()) {
                    Glide.with(binding.ivNoticeImage).load(notice.imageUrl).into(binding.ivNoticeImage)
                }
                binding.tvNoticeContent.visibility = if (notice.content.isBlank()) View.GONE else View.VISIBLE
                binding.tvNoticeContent.text = notice.content
                binding.webviewNotice.visibility = View.GONE
            }
            // web notice, content holds the URL
            3 -> {
                binding.webviewNotice.visibility = View.VISIBLE
                binding.tvNoticeContent.visibility = View.GONE
                binding.ivNoticeImage.visibility = View.GONE
                setupWebView(notice.content)
            }
            else -> {
                binding.tvNoticeContent.visibility = View.VISIBLE
                binding.tvNoticeContent.text = notice.content
                binding.ivNoticeImage.visibility = View.GONE
                binding.webviewNotice.visibility = View.GONE
            }
        }
    }

    private fun setupWebView(url: String) {
        binding.webviewNotice.apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            loadUrl(url)
        }
    }

    private fun bindButton(notice: NoticeData) {
        binding.btnNoticeDismiss.setOnClickListener {
            // Only this button marks the notice handled; the confirm button just closes the
            // dialog.
            NoticeConfigManager.markHandled(notice.id)
            dismissAllowingStateLoss()
        }
        // confirm type 2 opens the confirm link
        binding.btnNoticeConfirm.text = when (notice.confirmType) {
            2 -> "立即前往"
            else -> "好的"
        }
        binding.btnNoticeConfirm.setOnClickListener {
            if (notice.confirmType == 2) {
                openExternal(notice.confirmContent)
            }
            dismissAllowingStateLoss()
        }
    }

    private fun openExternal(url: String) {
        if (url.isBlank()) return
        // Any failure, such as no activity able to open the link, shows a toast instead of
        // crashing.
        runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure {
            Toast.makeText(requireContext(), "打开链接失败", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Width is 84% of the screen, e.g. 1080 px wide gives (1080 * 0.84).toInt() = 907 px;
        // height follows the content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.84).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        NightModeManager.applyToDialogView(_binding?.root)
    }

    override fun onDestroyView() {
        _binding?.webviewNotice?.run {
            // Blanks the page and detaches the WebView before destroy(), all before the binding is
            // dropped.
            loadUrl("about:blank")
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        super.onDestroyView()
        _binding = null
    }
}
