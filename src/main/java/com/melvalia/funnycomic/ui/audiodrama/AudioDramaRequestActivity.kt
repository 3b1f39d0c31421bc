/*
 * Collects an audio drama request from a form and submits it through UserRepository. onCreate lays
 * the screen out edge to edge and pads the top and bottom bars by the system bar insets. It then
 * wires the live character counters and the submit button. On tap, the title and CV fields are
 * trimmed and checked, and the content gets a prefix. doSubmit then sends all four strings in a
 * lifecycle coroutine, closing the screen on success or re-enabling the button on failure.
 */
package com.melvalia.funnycomic.ui.audiodrama

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.melvalia.funnycomic.data.repository.UserRepository
import com.melvalia.funnycomic.databinding.ActivityAudioDramaRequestBinding
import kotlinx.coroutines.launch

class AudioDramaRequestActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAudioDramaRequestBinding
    /**
     * Built on first access, which is the first submit; it is given the application, not the
     * activity.
     */
    private val repo by lazy { UserRepository(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Turning off decor fitting lets content draw behind the status and navigation bars, so
        // the inset listener below must pad the bars by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityAudioDramaRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Padding is set, not added, so repeated inset passes do not grow it; the top bar takes
        // the top system bar inset and the bottom bar the bottom one.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.topBar.setPadding(
                binding.topBar.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                binding.topBar.paddingRight, binding.topBar.paddingBottom
            )
            binding.bottomBar.setPadding(
                binding.bottomBar.paddingLeft, binding.bottomBar.paddingTop,
                binding.bottomBar.paddingRight, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            )
            // Returned unconsumed so child views still receive the insets.
            insets
        }

        binding.btnBack.setOnClickListener { finish() }

        // Setup counters
        setupCounters()
        setupSubmit()
    }

    private fun setupCounters() {
        // Title, CV and platform share a 50 limit and content has 300; each watcher writes into
        // its own count label.
        binding.etTitle.addTextChangedListener(counterWatcher(50) { binding.tvTitleCount.text = it })
        binding.etAuthor.addTextChangedListener(counterWatcher(50) { binding.tvAuthorCount.text = it })
        binding.etPlatform.addTextChangedListener(counterWatcher(50) { binding.tvPlatformCount.text = it })
        binding.etContent.addTextChangedListener(counterWatcher(300) { binding.tvContentCount.text = it })
    }

    // Reports "length/max" after each text change
    private fun counterWatcher(max: Int, update: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Length is taken from the raw text before trimming, so typing 12 characters into content
        // shows 12/300.
        override fun afterTextChanged(s: Editable?) { update("${s?.length ?: 0}/$max") }
    }

    private fun setupSubmit() {
        binding.btnSubmit.setOnClickListener {
            val title = binding.etTitle.text.toString().trim()
            // Only title and CV are required; platform and content may be blank, so an empty
            // content field still sends the bare prefix.
            if (title.isEmpty()) { Toast.makeText(this, "请填写广播剧名称", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            val author = binding.etAuthor.text.toString().trim()
            if (author.isEmpty()) { Toast.makeText(this, "请填写CV或演播名称", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            val platform = binding.etPlatform.text.toString().trim()
            // 广播剧使用 audio- 前缀
            val content = "audio-" + binding.etContent.text.toString().trim()
            doSubmit(title, author, platform, content)
        }
    }

    private fun doSubmit(title: String, author: String, platform: String, content: String) {
        // Disabling the button stops a second tap from sending a duplicate request while this one
        // is in flight.
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.text = "提交中..."

        // lifecycleScope cancels the request if the activity is destroyed first.
        lifecycleScope.launch {
            repo.requestBook(title, author, platform, content)
                .onSuccess {
                    Toast.makeText(this@AudioDramaRequestActivity, "求书请求已提交，感谢您的支持～", Toast.LENGTH_SHORT).show()
                    finish()
                }
                .onFailure {
                    // Uses the error's own message when it has one, else a generic retry text,
                    // then restores the button so the user can try again.
                    Toast.makeText(this@AudioDramaRequestActivity, it.message ?: "提交失败，请稍后再试", Toast.LENGTH_SHORT).show()
                    binding.btnSubmit.isEnabled = true
                    binding.btnSubmit.text = "提交请求"
                }
        }
    }

    companion object {
        /**
         * Entry point for other screens; it passes no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AudioDramaRequestActivity::class.java))
        }
    }
}
