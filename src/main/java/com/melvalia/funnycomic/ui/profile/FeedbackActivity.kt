/*
 * Shows a feedback form: the user picks one of five types, fills in content and an optional
 * contact, and sends them through ProfileViewModel.submitFeedback. A chip tap stores its index in
 * selectedType and restyles all five chips, while text watchers keep live character counters.
 * Submit only goes ahead when the trimmed content is non-empty. The view model's loading, success
 * and error flows are collected while the screen is started: loading locks the button, success
 * shows a toast and closes the page, and error only shows a toast.
 */
package com.melvalia.funnycomic.ui.profile

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
        /**
         * In this file these limits feed only the counter labels, such as "0/300".
         */
        private const val CONTENT_MAX = 300
        private const val CONTACT_MAX = 50

        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    private lateinit var binding: ActivityFeedbackBinding
    private val viewModel: ProfileViewModel by viewModels()
    /**
     * Index into chips, starting at 0, so the first type is selected when the page opens.
     */
    private var selectedType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 内容延伸到系统栏下方
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // With the window drawn edge to edge, the top bar is padded by the status bar height and
        // the bottom bar by the navigation bar height. Their other padding is kept.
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
            // Returned unconsumed, so child views still receive the insets.
            windowInset
        }

        binding.btnBack.setOnClickListener { finish() }
        setupChips()
        setupCounters()
        setupSubmit()
        observeViewModel()
    }

    /** The five type chips of the layout; a chip's index is the feedbackType sent to the server. */
    private val chips get() = listOf(binding.chip0, binding.chip1, binding.chip2, binding.chip3, binding.chip4)
    /**
     * Same order as chips, so index i in each list belongs to the same chip. Each read builds a
     * new list from the binding.
     */
    private val chipIcons get() = listOf(binding.ivChip0, binding.ivChip1, binding.ivChip2, binding.ivChip3, binding.ivChip4)
    private val chipTexts get() = listOf(binding.tvChip0, binding.tvChip1, binding.tvChip2, binding.tvChip3, binding.tvChip4)

    private fun setupChips() {
        chips.forEachIndexed { index, chip ->
            chip.setOnClickListener {
                selectedType = index
                updateChips()
            }
        }
        // Styles the chips once before any tap, so chip 0 already shows as selected.
        updateChips()
    }

    private fun updateChips() {
        chips.forEachIndexed { i, chip ->
            val sel = i == selectedType
            chip.isSelected = sel
            chipIcons[i].isSelected = sel
            chipTexts[i].isSelected = sel
            chipTexts[i].setTextColor(Color.parseColor(if (sel) "#4eace7" else "#555555"))
        }
    }

    private fun setupCounters() {
        // The labels change only after the first edit, so until then they show the layout's own
        // text.
        binding.etContent.addTextChangedListener(counterWatcher(CONTENT_MAX) { binding.tvContentCount.text = it })
        binding.etContact.addTextChangedListener(counterWatcher(CONTACT_MAX) { binding.tvContactCount.text = it })
    }

    private fun counterWatcher(max: Int, update: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // For example, 12 characters in the content field give "12/300", and a null Editable
            // counts as 0.
            update("${s?.length ?: 0}/$max")
        }
    }

    private fun setupSubmit() {
        binding.btnSubmit.setOnClickListener {
            // Trimming means content made only of spaces is rejected as empty. Contact is trimmed
            // too but may be left empty.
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
            // Collection stops when the activity is stopped and starts again on the next start.
            // Each flow gets its own child coroutine so one collect cannot hold up the others.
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
                        // Closes the form only after the server reports success. On error the
                        // user's input stays in place.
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
}
