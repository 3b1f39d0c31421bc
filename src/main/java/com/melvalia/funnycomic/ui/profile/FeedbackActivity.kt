package com.melvalia.funnycomic.ui.profile

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melvalia.funnycomic.databinding.ActivityFeedbackBinding
import kotlinx.coroutines.launch

/**
 * @Description 意见反馈页面：选择反馈类型，填写内容与联系方式后提交
 */
class FeedbackActivity : AppCompatActivity() {

    companion object {
        private const val CONTENT_MAX = 300
        private const val CONTACT_MAX = 50

        /**
         * A type's index in this list is the feedbackType sent to the server.
         */
        private val FEEDBACK_TYPES = listOf("Bug反馈", "功能建议", "内容问题", "其他")

        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    private lateinit var binding: ActivityFeedbackBinding
    private val viewModel: ProfileViewModel by viewModels()
    private var selectedType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 内容延伸到系统栏下方
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInset ->
            val inset = windowInset.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.topBar.setPadding(
                binding.topBar.paddingLeft,
                inset.top,
                binding.topBar.paddingRight,
                binding.topBar.paddingBottom
            )
            binding.bottomBar.setPadding(
                binding.bottomBar.paddingLeft,
                binding.bottomBar.paddingTop,
                binding.bottomBar.paddingRight,
                inset.bottom
            )
            windowInset
        }

        binding.btnBack.setOnClickListener { finish() }
        setupChips()
        setupCounters()
        setupSubmit()
        observeViewModel()
    }

    private fun setupChips() {
        binding.llChips.removeAllViews()
        FEEDBACK_TYPES.forEachIndexed { index, label ->
            val chip = TextView(this).apply {
                text = label
                textSize = 13f
                gravity = Gravity.CENTER
                setPadding(dp(14), 0, dp(14), 0)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, dp(32)
                ).apply { if (index > 0) marginStart = dp(10) }
                setOnClickListener {
                    selectedType = index
                    updateChips()
                }
            }
            binding.llChips.addView(chip)
        }
        updateChips()
    }

    private fun updateChips() {
        for (i in 0 until binding.llChips.childCount) {
            val chip = binding.llChips.getChildAt(i) as TextView
            val sel = i == selectedType
            chip.setTextColor(Color.parseColor(if (sel) "#4eace7" else "#555555"))
            chip.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dp(16).toFloat()
                setColor(Color.parseColor(if (sel) "#D6EEFA" else "#F2F2F2"))
            }
        }
    }

    private fun setupCounters() {
        binding.etContent.addTextChangedListener(counterWatcher(CONTENT_MAX) { binding.tvContentCount.text = it })
        binding.etContact.addTextChangedListener(counterWatcher(CONTACT_MAX) { binding.tvContactCount.text = it })
    }

    private fun counterWatcher(max: Int, update: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            update("${s?.length ?: 0}/$max")
        }
    }

    private fun setupSubmit() {
        binding.btnSubmit.setOnClickListener {
            val content = binding.etContent.text.toString().trim()
            if (content.isEmpty()) {
                Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            viewModel.submitFeedback(
                contact = binding.etContact.text.toString().trim(),
                content = content,
                feedbackType = selectedType,
            )
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.loading.collect { loading ->
                        // Disabled while a request runs so repeated taps cannot send duplicates.
                        binding.btnSubmit.isEnabled = !loading
                        binding.btnSubmit.text = if (loading) "提交中..." else "提交反馈"
                    }
                }
                launch {
                    viewModel.success.collect { msg ->
                        Toast.makeText(this@FeedbackActivity, msg, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                launch {
                    viewModel.error.collect { msg ->
                        Toast.makeText(this@FeedbackActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
