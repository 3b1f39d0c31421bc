/*
 * Hosts a screen where the user redeems an activation code, sees how long their current reading
 * time lasts, opens the event rules and gets the contact email. The view binding exists only
 * between onCreateView and onDestroyView. onViewCreated starts the email fetch in the background
 * and then wires up the listeners. Both network calls run on the IO dispatcher inside the view
 * lifecycle scope, and each checks _binding afterwards because the view may be gone by then. The
 * expiry label is rebuilt from TokenPrefs on every onResume and after a successful activation.
 */
package com.melvalia.funnycomic.ui.promo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.databinding.FragmentPromoRewardBinding
import com.melvalia.funnycomic.core.update.AppUpdateManager
import com.melvalia.funnycomic.token.TokenManager
import com.melvalia.funnycomic.token.TokenPrefs

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 推广奖励页面：兑换码激活 + 活动规则 + 联系邮箱。
 */
class PromoRewardFragment : Fragment() {

    /**
     * Non-null only while the view exists; the binding getter throws outside that window, so async
     * code checks this field instead.
     */
    private var _binding: FragmentPromoRewardBinding? = null
    private val binding get() = _binding!!

    /**
     * Stays empty until the fetch returns an email, and also stays empty if the fetch fails or the
     * result has no email.
     */
    private var contactEmail = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPromoRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the status bar's top inset plus 4dp to the toolbar's top padding and keeps the
        // other paddings. For example, a 24px inset at density 2 gives 24 + 8 = 32px. The insets
        // are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            binding.lyToolbarLayout.setPadding(
                binding.lyToolbarLayout.paddingLeft,
                statusBar.top + getDp(4),
                binding.lyToolbarLayout.paddingRight,
                binding.lyToolbarLayout.paddingBottom
            )
            insets
        }

        loadContactEmail()
        setupCodeInput()
        setupEmailAction()
        setupRulesEntry()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen comes back, so a change in the stored expiry is shown without
        // recreating the view.
        updateExpireDisplay()
    }

    private fun loadContactEmail() {
        viewLifecycleOwner.lifecycleScope.launch {
            val info = withContext(Dispatchers.IO) {
                // Any exception becomes null, so a failed fetch is shown the same way as a missing
                // email.
                runCatching { AppUpdateManager.fetchUpdateInfo() }.getOrNull()
            }
            // The view may have been destroyed during the fetch, and touching binding then would
            // throw.
            if (_binding == null) return@launch
            contactEmail = info?.email.orEmpty()
            binding.tvContactEmail.text =
                if (contactEmail.isNotEmpty()) contactEmail else "暂无联系邮箱，请稍后再试"
        }
    }

    private fun setupEmailAction() {
        binding.btnCopyEmail.setOnClickListener {
            openPromoEmail()
        }
    }

    /**
     * 点击按钮后复制到剪切板并打开邮件发送页。
     */
    private fun openPromoEmail() {
        // When no email was fetched, the label holds the placeholder text, which has no "@", so
        // the check below rejects it.
        val email = contactEmail.ifEmpty { binding.tvContactEmail.text.toString().trim() }
        if (email.isEmpty() || !email.contains("@")) {
            Toast.makeText(requireContext(), "暂无联系邮箱，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("email", email))
        Toast.makeText(requireContext(), "邮箱已复制到剪切板", Toast.LENGTH_SHORT).show()
        // startActivity throws if no app handles mailto, and that is swallowed here; the email is
        // already on the clipboard by this point.
        runCatching {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$email")
                putExtra(Intent.EXTRA_SUBJECT, "推广截图")
            }
            startActivity(intent)
        }
    }

    // ──────────────── 兑换码激活 ────────────────

    private fun setupCodeInput() {
        // Only the Done action is consumed; other actions return false so the default handling
        // still runs.
        binding.etPromoCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activateCode()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.btnActivate.setOnClickListener { activateCode() }
    }

    private fun setupRulesEntry() {
        binding.tvRulesEntry.setOnClickListener { showRulesDialog() }
    }

    private fun showRulesDialog() {
        val textView = TextView(requireContext()).apply {
            text = PROMO_RULES
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            textSize = 14f
            setLineSpacing(4f, 1.25f)
            setPadding(getDp(24), getDp(8), getDp(24), getDp(4))
        }
        // Wrapping the text in a ScrollView lets the long rules text scroll inside the dialog.
        val scroll = ScrollView(requireContext()).apply { addView(textView) }
        AlertDialog.Builder(requireContext())
            .setTitle("活动规则")
            .setView(scroll)
            .setPositiveButton("知道了", null)
            .show()
    }

    private fun activateCode() {
        val code = binding.etPromoCode.text.toString().trim()
        // A blank entry shows an error without making a network call.
        if (code.isEmpty()) {
            showResult(false, "请输入激活码")
            return
        }
        hideKeyboard()
        // The button and input stay disabled until the request finishes, which blocks duplicate
        // submissions.
        setActivating(true)
        viewLifecycleOwner.lifecycleScope.launch {
            val tokenInfo = withContext(Dispatchers.IO) {
                // Any exception becomes null and goes down the failure branch.
                runCatching { TokenManager.fetchPromoToken(code) }.getOrNull()
            }
            if (_binding == null) return@launch
            setActivating(false)
            // Success needs a non-null result with a positive expireTime. The label is then
            // re-read from TokenPrefs, not taken from tokenInfo.
            if (tokenInfo != null && tokenInfo.expireTime > 0) {
                binding.etPromoCode.text?.clear()
                updateExpireDisplay()
                showResult(true, "激活成功！阅读时长已更新")
            } else {
                showResult(false, "激活失败，请检查激活码是否正确")
            }
        }
    }

    private fun setActivating(activating: Boolean) {
        binding.btnActivate.isEnabled = !activating
        binding.btnActivate.text = if (activating) "激活中…" else "激活"
        binding.etPromoCode.isEnabled = !activating
    }

    private fun showResult(success: Boolean, message: String) {
        binding.tvActivateResult.text = message
        binding.tvActivateResult.setTextColor(
            ContextCompat.getColor(requireContext(), if (success) R.color.ad_task_blue else R.color.primary_red)
        )
        binding.tvActivateResult.visibility = View.VISIBLE
    }

    private fun updateExpireDisplay() {
        if (_binding == null) return
        val expireTime = TokenPrefs.expireTime
        // An expiry of 0 or less, or one already in the past, counts as no valid time.
        val isVip = expireTime > 0 && System.currentTimeMillis() <= expireTime
        binding.tvCurrentExpire.text = if (isVip) {
            // The format has no year, so an expiry in a later year shows only month, day and time.
            val sdf = java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
            "有效期至 ${sdf.format(java.util.Date(expireTime))}"
        } else {
            "暂无有效时长"
        }
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etPromoCode.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not keep the destroyed view.
        _binding = null
    }

    /**
     * The result is truncated, not rounded: 3dp at density 1.5 gives 4.5, which becomes 4.
     */
    private fun getDp(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    companion object {
        // Shown word for word in the rules dialog.
        private const val PROMO_RULES =
            "1. 在小红书、抖音或B站发布内容，推广分享我们的漫画APP。\n\n" +
                "2. 对您的推广内容截图保存。\n\n" +
                "3. 将截图通过邮件发送至下方联系邮箱，邮件主题请注明「推广截图」。\n\n" +
                "4. 我们会在收到邮件后人工审核，审核通过后将通过邮件发送给您一个激活码。\n\n" +
                "5. 在下方输入框填写激活码，点击「激活」按钮即可获得相应阅读时长。\n\n" +
                "6. 激活码无法累加，在上一个激活码生效期间，请不要激活下一个。"
    }
}
