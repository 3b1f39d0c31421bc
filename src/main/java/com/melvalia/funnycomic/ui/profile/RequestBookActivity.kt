/*
 * A screen for requesting a comic: the user enters a title, author, platform and notes, and the
 * entries are sent through UserRepository.requestBook. onCreate draws content edge to edge and
 * pads the top and bottom bars for the system bars. It then wires live character counters and the
 * submit button, which validates the input and disables itself while the request runs. Last, if
 * AdManager allows it, an interstitial ad is initialised and shown, or loaded and then shown.
 */
package com.melvalia.funnycomic.ui.profile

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
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.ad.loader.InterstitialAdListener
import com.melvalia.funnycomic.ad.loader.InterstitialAdLoadListener
import com.melvalia.funnycomic.ad.loader.InterstitialAdLoader
import com.melvalia.funnycomic.data.repository.UserRepository
import com.melvalia.funnycomic.databinding.ActivityRequestBookBinding
import kotlinx.coroutines.launch

/**
 * @Description 求书页面
 */
class RequestBookActivity : AppCompatActivity() {

    /**
     * Lets callers open this screen from any Context without building the Intent themselves.
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RequestBookActivity::class.java))
        }
    }

    /**
     * Assigned first in onCreate; every listener and helper below reads views through it.
     */
    private lateinit var binding: ActivityRequestBookBinding
    /**
     * Built on first access, so the repository exists only once a submit happens.
     */
    private val repo by lazy { UserRepository(application) }
    private val interstitialLoader = InterstitialAdLoader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestBookBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 👇 内容延伸到系统栏下方
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Because decor fitting is off, the top bar's top padding becomes the status bar height
        // and the bottom bar's bottom padding the navigation bar height. Other paddings are kept,
        // and the insets are returned so they continue down the view tree.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInset ->
            val inset = windowInset.getInsets(WindowInsetsCompat.Type.systemBars())
            // 顶部 header 加上状态栏高度 padding
            binding.topBar.setPadding(
                binding.topBar.paddingLeft,
                inset.top,
                binding.topBar.paddingRight,
                binding.topBar.paddingBottom
            )
            // 底部提交栏 padding 加上导航栏高度
            binding.bottomBar.setPadding(
                binding.bottomBar.paddingLeft,
                binding.bottomBar.paddingTop,
                binding.bottomBar.paddingRight,
                inset.bottom
            )
            windowInset
        }

        binding.btnBack.setOnClickListener { finish() }
        setupCounters()
        setupSubmit()

        // Init must run before showOrLoadInterstitialAd, since both go through the same loader.
        // Both repeat the same AdManager checks, so the pair does nothing when ads are off.
        initInterstitialAd()
        showOrLoadInterstitialAd()
    }

    private fun setupCounters() {
        binding.etTitle.addTextChangedListener(counterWatcher(50) { binding.tvTitleCount.text = it })
        binding.etAuthor.addTextChangedListener(counterWatcher(50) { binding.tvAuthorCount.text = it })
        binding.etPlatform.addTextChangedListener(counterWatcher(50) { binding.tvPlatformCount.text = it })
        binding.etContent.addTextChangedListener(counterWatcher(300) { binding.tvContentCount.text = it })
    }

    /**
     * Reports only after each change, as current length over max. For example, 12 characters typed
     * with max 50 gives "12/50", and a null Editable gives "0/50". The max is only displayed; this
     * watcher does not block longer input.
     */
    private fun counterWatcher(max: Int, update: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            update("${s?.length ?: 0}/$max")
        }
    }

    /**
     * Title and author are required after trimming, and each missing one shows its own toast.
     * Platform and content may be empty.
     */
    private fun setupSubmit() {
        binding.btnSubmit.setOnClickListener {
            val title = binding.etTitle.text.toString().trim()
            if (title.isEmpty()) {
                Toast.makeText(this, "请填写漫画名称", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val author = binding.etAuthor.text.toString().trim()
            if (author.isEmpty()) {
                Toast.makeText(this, "请填写作者名称", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val platform = binding.etPlatform.text.toString().trim()
            val content = binding.etContent.text.toString().trim()

            doSubmit(title, author, platform, content)
        }
    }

    private fun doSubmit(title: String, author: String, platform: String, content: String) {
        // Disabling the button first stops repeated taps from sending duplicate requests while the
        // coroutine runs.
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.text = "提交中..."

        // The coroutine is tied to the activity lifecycle, so it is cancelled if the screen is
        // destroyed mid-request.
        lifecycleScope.launch {
            val result = repo.requestBook(title, author, platform, content)
            if (result.isSuccess) {
                Toast.makeText(this@RequestBookActivity, "求书请求已提交，感谢您的支持～", Toast.LENGTH_SHORT).show()
                finish()
            }
            // Success finishes the screen. Failure shows the error message, or a fallback text,
            // and restores the button so the user can retry.
            result.exceptionOrNull()?.let {
                Toast.makeText(this@RequestBookActivity, it.message ?: "提交失败，请稍后再试", Toast.LENGTH_SHORT).show()
                binding.btnSubmit.isEnabled = true
                binding.btnSubmit.text = "提交请求"
            }
        }
    }

    /**
     * Any missing setting, or any failed gate (global show flag, placement show flag, pure mode
     * off), leaves the loader uninitialised.
     */
    private fun initInterstitialAd(){
        val adSetting = AdManager.setting ?: return
        val requestBookInterstitialAdSetting = adSetting.requestBookInterstitialAd ?: return

        if (AdManager.show && requestBookInterstitialAdSetting.show && !AdManager.pureActive) {
            interstitialLoader.init(this, requestBookInterstitialAdSetting)
        }
    }

    private fun showOrLoadInterstitialAd() {
        val adSetting = AdManager.setting ?: return
        val requestBookInterstitialAdSetting = adSetting.requestBookInterstitialAd ?: return

        if (AdManager.show && requestBookInterstitialAdSetting.show && !AdManager.pureActive) {
            // A false return from show means no ad was ready. In that case one is loaded and shown
            // once it arrives.
            if (!interstitialLoader.show(this, object : InterstitialAdListener {
                override fun onAdClose() { }
            })) {
                interstitialLoader.load(this, object : InterstitialAdLoadListener {
                    override fun onLoaded() {
                        // The load may finish after the user has left, so it shows only while the
                        // activity is still alive.
                        if (!this@RequestBookActivity.isFinishing && !this@RequestBookActivity.isDestroyed) {
                            interstitialLoader.show(this@RequestBookActivity, object : InterstitialAdListener {
                                override fun onAdClose() { }
                            })
                        }
                    }
                })
            }
        }
    }
}
