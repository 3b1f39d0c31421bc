/*
 * Builds the profile screen: a user banner, menu rows, pure-mode and night-mode rows, and a daily
 * ad-task card. onViewCreated fits the banner to the status bar, wires the click listeners, then
 * starts collectors on the ViewModel flows that drive the login text, nickname, avatar, toasts and
 * a device-conflict dialog. Link, update and cache work runs on Dispatchers.IO inside
 * viewLifecycleOwner.lifecycleScope, and the results are applied back on the main thread. onResume
 * refreshes user info, starts a once-per-second pure-mode countdown and redraws the ad card;
 * onPause stops the countdown. The binding is usable only between onCreateView and onDestroyView.
 */
package com.melvalia.funnycomic.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.ad.AdPrefs
import com.melvalia.funnycomic.ad.loader.RewardVideoAdLoader
import com.melvalia.funnycomic.core.update.AppUpdateManager
import com.melvalia.funnycomic.databinding.FragmentProfileBinding
import com.melvalia.funnycomic.databinding.ItemProfileCardBinding
import com.melvalia.funnycomic.databinding.ItemProfileMenuRowBinding
import com.melvalia.funnycomic.databinding.ItemProfileModeCardBinding
import com.melvalia.funnycomic.token.TokenManager
import com.melvalia.funnycomic.ui.ad.AdTaskActivity
import com.melvalia.funnycomic.ui.common.dialog.TwoButtonDialog
import com.melvalia.funnycomic.ui.login.LoginActivity
import com.melvalia.funnycomic.ui.update.AppUpdateDialog
import com.melvalia.funnycomic.util.NightModeManager
import com.melvalia.funnycomic.util.setLightStatusBarIcons
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileFragment : Fragment() {

    /**
     * Backing field set in onCreateView and cleared in onDestroyView, so the fragment does not
     * keep the view hierarchy after its view is destroyed.
     */
    private var _binding: FragmentProfileBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView. Code that
     * can outlive the view must run in viewLifecycleOwner's scope or check context first.
     */
    internal val binding get() = _binding!!

    /**
     * viewModels() scopes the ViewModel to this fragment, so its flows and values survive
     * configuration changes.
     */
    private val viewModel: ProfileViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Banner区域适配状态栏高度
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Top padding is recomputed from insets.top on every dispatch, so repeated inset
            // passes never accumulate. For example, a 24px inset at density 2.0 gives 24 + 24 =
            // 48px. The other three paddings keep their layout values.
            binding.bannerUserInfo.setPadding(
                binding.bannerUserInfo.paddingLeft,
                insets.top + dpToPx(12),
                binding.bannerUserInfo.paddingRight,
                binding.bannerUserInfo.paddingBottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }

        // Static row text and listeners are set first, then observeViewModel starts collectors
        // that write into the views configured here.
        setupUserInfoArea()
        setupMenuItems()
        setupSwitchRows()
        setupAdTaskCard()
        observeViewModel()
    }

    /** 设置用户信息区域的点击 */
    private fun setupUserInfoArea() {
        // 整个用户信息区域点击：未登录跳转登录页，已登录跳转编辑资料页
        binding.llUserInfo.setOnClickListener {
            // Reads the StateFlow's current value at click time, so the destination follows the
            // latest login state.
            if (viewModel.isLoggedIn.value) {
                EditProfileActivity.start(requireContext())
            } else {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }
    }

    private fun observeViewModel() {
        // Each flow needs its own coroutine because collect suspends until cancelled. All of them
        // stop when the view lifecycle is destroyed, which keeps their binding accesses valid.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoggedIn.collect { isLoggedIn ->
                updateLoginState(isLoggedIn)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Nickname emissions are handled by a collector object that receives this fragment.
            viewModel.nickname.collect(ProfileFragmentUsernameCollector(this@ProfileFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Glide.with(fragment) ties the request to the fragment's lifecycle. The same
            // placeholder resource is shown while loading and when loading fails.
            viewModel.avatar.collect { url ->
                Glide.with(this@ProfileFragment)
                    .load(url)
                    .placeholder(R.mipmap.ic_avatar_placeholder)
                    .error(R.mipmap.ic_avatar_placeholder)
                    .circleCrop()
                    .into(binding.ivAvatar)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every message on the error and success flows becomes a short toast.
            viewModel.error.collect { msg ->
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.success.collect { msg ->
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.deviceConflict.collect {
                // Each deviceConflict emission opens a new dialog.
                showDeviceConflictDialog()
            }
        }
    }

    internal fun showDeviceConflictDialog() {
        // Returns while the fragment is detached, so requireContext below cannot throw.
        if (!isAdded) return
        // Not cancelable, so back and outside taps do nothing; only the positive button, which has
        // no listener, closes it.
        android.app.AlertDialog.Builder(requireContext())
            .setTitle("下线通知")
            .setMessage("该帐号已在其它设备登录，如非本人操作，请及时修改密码。")
            .setCancelable(false)
            .setPositiveButton("我知道了", null)
            .show()
    }

    /**
     * Runs for every isLoggedIn emission. GONE removes the logout button from the layout entirely
     * while the user is logged out.
     */
    internal fun updateLoginState(isLoggedIn: Boolean) {
        binding.tvSignature.text = if (isLoggedIn) "每天都要看漫画~" else "登录后享受更多功能"
        binding.btnLogout.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    }

    /** 设置列表菜单项 */
    private fun setupMenuItems() {
        // 我的消息
        configRow(binding.menuMessage, R.mipmap.ic_menu_bell, 0, "我的消息")
        // Passing 0 as iconBgRes keeps each row's layout background, and the default null badge
        // hides the badge view.
        configRow(binding.menuOfficialDownload, R.mipmap.ic_menu_download, 0, "官方下载地址")
        configRow(binding.menuRecommend, R.mipmap.ic_menu_share, 0, "将本应用推荐给好友")
        configRow(binding.menuFeedback, R.mipmap.ic_menu_feedback, 0, "意见反馈")
        configRow(binding.menuClearCache, R.mipmap.ic_menu_clear, 0, "清理缓存")
        configRow(binding.menuRequestBook, R.mipmap.ic_menu_book, 0, "我要求书")
        configRow(binding.menuContactUs, R.mipmap.ic_menu_contact, 0, "联系我们")
        configRow(binding.menuCheckUpdate, R.mipmap.ic_menu_update, 0, "检查更新")
        // The message row opens NoticeActivity.
        binding.menuMessage.root.setOnClickListener {
            startActivity(Intent(requireContext(), com.melvalia.funnycomic.ui.notice.NoticeActivity::class.java))
        }
        // The feedback and request-book rows open their own activities; the update row checks on
        // demand.
        binding.menuOfficialDownload.root.setOnClickListener { openOfficialDownloadUrl() }
        binding.menuRecommend.root.setOnClickListener { shareApp() }
        binding.menuFeedback.root.setOnClickListener { FeedbackActivity.start(requireContext()) }
        binding.menuRequestBook.root.setOnClickListener { RequestBookActivity.start(requireContext()) }
        binding.menuCheckUpdate.root.setOnClickListener { checkUpdateManually() }
        // 动态显示当前应用版本
        binding.menuCheckUpdate.tvRightHint.text = requireContext().packageManager
            .getPackageInfo(requireContext().packageName, 0).versionName.toString()
        // The update row's hint shows the installed versionName. The contact row's hint stays
        // hidden until loadContactEmail fills it.
        binding.menuCheckUpdate.tvRightHint.visibility = View.VISIBLE
        binding.menuClearCache.root.setOnClickListener { showClearCacheDialog() }
        binding.menuContactUs.root.setOnClickListener { onContactUsClick() }
        // Loads asynchronously, so until the fetch returns the contact row has no hint and
        // onContactUsClick ignores taps.
        loadContactEmail()
        // 退出登录
        binding.btnLogout.setOnClickListener {
            // viewModel.logout runs only from the positive button. The resulting isLoggedIn change
            // returns through observeViewModel to updateLoginState.
            AlertDialog.Builder(requireContext())
                .setTitle("退出登录")
                .setMessage("确定要退出登录吗？")
                .setPositiveButton("退出") { _, _ ->
                    viewModel.logout()
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    /** 跳转官方下载页，打开系统浏览器 */
    private fun openOfficialDownloadUrl() {
        // The toast is shown before the IO call so the tap gets immediate feedback.
        Toast.makeText(requireContext(), "正在前往下载地址", Toast.LENGTH_SHORT).show()
        viewLifecycleOwner.lifecycleScope.launch {
            // loadOfficialDownloadUrl runs on the IO dispatcher, and the result resumes on the
            // main thread.
            val url = withContext(Dispatchers.IO) { loadOfficialDownloadUrl() }
            // An empty string counts as a failed lookup.
            if (url.isEmpty()) {
                Toast.makeText(requireContext(), "获取链接失败，请稍后再试", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // runCatching turns a failed startActivity, such as no app handling the URI, into a
            // toast instead of a crash.
            runCatching {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }.onFailure {
                Toast.makeText(requireContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** 加载联系邮箱，填充"联系我们" */
    private fun loadContactEmail() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A thrown fetch becomes null, so the row simply stays without a hint.
            val info = runCatching { AppUpdateManager.fetchUpdateInfo() }.getOrNull()
            // Null info and null email both become an empty string, which the check below skips.
            val email = info?.email.orEmpty()
            if (email.isNotEmpty()) {
                binding.menuContactUs.tvRightHint.text = email
                binding.menuContactUs.tvRightHint.visibility = View.VISIBLE
            }
        }
    }

    /** 联系我们：复制邮箱并尝试拉起邮件应用 */
    private fun onContactUsClick() {
        // The address is read back from the row's hint text. It is empty until loadContactEmail
        // has filled it, so the click does nothing before then.
        val email = binding.menuContactUs.tvRightHint.text.toString().trim()
        if (email.isEmpty()) return
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The address is copied before any mail app is tried, so it stays available even if no app
        // handles mailto.
        clipboard.setPrimaryClip(ClipData.newPlainText("email", email))
        Toast.makeText(requireContext(), "邮箱已复制到剪切板", Toast.LENGTH_SHORT).show()
        // A failed launch is ignored silently, because the clipboard toast has already been shown.
        runCatching {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
        }
    }

    /** 手动检查更新：有新版本时弹窗，否则提示"已是最新版本" */
    private fun checkUpdateManually() {
        Toast.makeText(requireContext(), "正在检查更新…", Toast.LENGTH_SHORT).show()
        viewLifecycleOwner.lifecycleScope.launch {
            // loadUpdateInfo runs on IO; a null result means no update info.
            val updateInfo = withContext(Dispatchers.IO) { loadUpdateInfo() }
            // The fragment may detach during the fetch, so the method stops here if the context is
            // gone.
            val ctx = context ?: return@launch
            // Null info and a negative shouldDownload answer both lead to the "latest version"
            // toast.
            if (updateInfo != null && AppUpdateManager.shouldDownload(ctx, updateInfo)) {
                // The dialog receives a copy with updateType set to 2. The fetched object itself is
                // left unchanged.
                AppUpdateDialog.show(parentFragmentManager, updateInfo.copy(updateType = 2))
            } else {
                Toast.makeText(ctx, "已是最新版本", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** 设置开关行：纯净模式 / 夜间模式 */
    private fun setupSwitchRows() {
        // The pure-mode subtitle starts empty; updatePureModeSubtitle fills it on the countdown's
        // first tick.
        configSwitchRow(binding.menuPureMode, "纯净模式", "")
        configSwitchRow(binding.menuDarkMode, "白天/夜晚", "点击切换夜间模式")

        // 纯净模式：点击后看视频开启（无广告时无需开启）
        binding.menuPureMode.root.setOnClickListener {
            // AdPrefs.pureTime is compared with the current epoch milliseconds. Pure mode counts
            // as active while that end time lies in the future.
            if (AdPrefs.pureTime > System.currentTimeMillis()) {
                Toast.makeText(requireContext(), "当前已处于纯净模式中", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // When AdManager.show is false there are no ads, so the reward flow is not offered.
            if (!AdManager.show) {
                Toast.makeText(requireContext(), "当前没有广告，无需开启纯净模式", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 纯净模式奖励视频广告：双按钮对话框，确认后加载广告
            val pureRewardDesc = AdManager.setting?.pureModeRewardAd?.description
                ?.takeIf { it.isNotBlank() }
                ?: "观看一个视频，可以去除掉开屏，书架，阅读器内部的各类插入广告，让您享受纯净阅读体验。"
            // The description falls back to the built-in text when the setting is missing or
            // blank. Only the positive button starts the ad.
            TwoButtonDialog.show(
                parentFragmentManager,
                title = "看视频解锁纯净模式",
                message = pureRewardDesc,
                positiveText = "看视频",
                negativeText = "取消",
                onPositive = { showPureModeRewardAd() }
            )
        }

        // 夜间模式：使用带滑动按钮的开关行
        binding.menuDarkMode.swToggle.setThumbBitmaps(R.mipmap.button_light, R.mipmap.button_dark)
        // Every toggle writes through NightModeManager. The isNightMode collector below then keeps
        // the switch in sync with the stored state.
        binding.menuDarkMode.swToggle.setOnCheckedChangeListener { checked ->
            NightModeManager.setEnabled(requireContext(), checked)
        }
        // 收集夜间模式状态，同步开关显示
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector object receives this fragment so it can update the switch.
            NightModeManager.isNightMode.collect(ProfileFragmentDarkModeCollector(this@ProfileFragment))
        }
    }

    /** 更新纯净模式副文字：开启时显示剩余倒计时，关闭时显示提示 */
    private fun updatePureModeSubtitle() {
        // 无广告（广告未启用）→ 隐藏纯净模式整项
        if (!AdManager.show) {
            // The whole row is hidden while ads are off. Because the countdown runnable calls this
            // every second, the row reappears if AdManager.show turns true.
            binding.menuPureMode.root.visibility = View.GONE
            return
        }
        binding.menuPureMode.root.visibility = View.VISIBLE
        // Remaining time in milliseconds; zero or negative means expired or never set.
        val remain = AdPrefs.pureTime - System.currentTimeMillis()
        if (remain > 0) {
            // For example, remain = 5,025,000 gives h = 1, m = 1,425,000 / 60,000 = 23 and s =
            // 45,000 / 1000 = 45, which displays as 1 hour 23 minutes 45 seconds. Hours are not
            // capped, so 30 hours stays 30.
            val h = remain / 3600000
            val m = (remain % 3600000) / 60000
            val s = (remain % 60000) / 1000
            binding.menuPureMode.tvSubtitle.text = "剩余${h}小时${m}分${s}秒"
            binding.menuPureMode.tvSubtitle.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.primary_red)
            )
        } else {
            // Expired or unset pure mode shows the prompt in the secondary text color.
            binding.menuPureMode.tvSubtitle.text = "点击去除弹窗广告"
            binding.menuPureMode.tvSubtitle.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_secondary)
            )
        }
    }

    /** 加载并播放纯净模式激励视频，加载结果由 [PureModeRewardAdLoadListener] 处理 */
    private fun showPureModeRewardAd() {
        // Returns without a toast when the fragment has no activity.
        val activity = activity ?: return
        // SDK readiness is checked before the ad configuration.
        if (!AdManager.sdkReady) {
            Toast.makeText(requireContext(), "广告服务未就绪，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        // The current setting is captured once, so later setting changes do not affect this load.
        // A missing config and an empty codeId both give the same toast.
        val snapshot = AdManager.setting?.pureModeRewardAd
        if (snapshot == null || snapshot.codeId.isEmpty()) {
            Toast.makeText(requireContext(), "暂无可用广告，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        // A new loader is created and initialised with the snapshot on each tap.
        val loader = RewardVideoAdLoader().apply { init(requireContext(), snapshot) }
        Toast.makeText(requireContext(), "广告加载中…", Toast.LENGTH_SHORT).show()
        // The listener is built from the loader, activity and snapshot, and it receives the load
        // result.
        loader.load(activity, PureModeRewardAdLoadListener(loader, activity, snapshot))
    }

    /** 显示清理缓存对话框，显示缓存大小后确认清理 */
    private fun showClearCacheDialog() {
        viewLifecycleOwner.lifecycleScope.launch {
            val ctx = context ?: return@launch
            // The loader's triple holds, in order, image-cache bytes, the search-history entry
            // count and other-cache bytes. The context is captured before the IO switch.
            val (imageCache, history, other) = withContext(Dispatchers.IO) { CacheInfoLoader(ctx, this@ProfileFragment).load() }
            // Byte sizes go through formatBytes; the history value is shown as a raw count.
            val sizeMsg = "图片缓存：${formatBytes(imageCache)}\n搜索历史：${history} 条\n其它缓存：${formatBytes(other)}"
            TwoButtonDialog.show(
                parentFragmentManager,
                title = "清理缓存",
                message = sizeMsg,
                positiveText = "清理",
                negativeText = "取消",
                onPositive = { doClearCache() }
            )
        }
    }

    /** 执行清理：在 IO 线程清理缓存，然后在主线程清理内存缓存 */
    private fun doClearCache() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The context is captured on the main thread before switching to IO.
            val ctx = context ?: return@launch
            withContext(Dispatchers.IO) {
                clearAppCache(ctx)
            }
            // Checked again because the fragment may detach while clearAppCache runs.
            if (context == null) return@launch
            // Glide's clearMemory must run on the main thread, which is why it comes after the IO
            // block returns.
            Glide.get(requireContext()).clearMemory()
            Toast.makeText(requireContext(), "缓存已清理", Toast.LENGTH_SHORT).show()
        }
    }

    /** 统计目录下所有文件的总字节数 */
    internal fun dirSize(dir: File?): Long {
        // Sums length() over regular files only, including nested directories, so directory
        // entries add nothing. A null or missing dir gives 0.
        var size = 0L
        if (dir != null && dir.exists()) {
            dir.walkBottomUp().filter { it.isFile }.forEach { size += it.length() }
        }
        return size
    }

    /** 格式化字节数为可读字符串 */
    private fun formatBytes(bytes: Long): String {
        // 0 to 1023 bytes shows "< 1 KB". 1536 bytes shows "1 KB" through integer division.
        // 5,767,168 bytes shows "5.5 MB". format uses the default locale, so the decimal separator
        // can vary.
        if (bytes < 1024) return "< 1 KB"
        if (bytes < 1024 * 1024) return "${bytes / 1024} KB"
        return "%.1f MB".format(bytes / (1024.0 * 1024))
    }

    /** 分享应用：复制下载链接并调起系统分享 */
    private fun shareApp() {
        // The share link is loaded on IO, and an empty result is treated as a failure.
        viewLifecycleOwner.lifecycleScope.launch {
            val url = withContext(Dispatchers.IO) { loadShareUrl() }
            if (url.isEmpty()) {
                Toast.makeText(requireContext(), "获取链接失败，请稍后再试", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // 复制到剪切板
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The link is copied before the chooser opens, so it stays on the clipboard whichever
            // target is picked.
            clipboard.setPrimaryClip(ClipData.newPlainText("shareUrl", url))
            // 调起系统分享
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "推荐一款漫画App给你")
                putExtra(Intent.EXTRA_TEXT, url)
            }
            // createChooser shows the system picker even if a default share target exists.
            startActivity(Intent.createChooser(intent, "推荐给好友"))
        }
    }

    /**
     * 意见反馈：使用 AlertDialog 收集反馈并提交。
     */
    private fun showFeedbackDialog() {
        // Builds the form in code: a contact field, a hidden field, a content field and a type
        // selector, stacked vertically.
        val container = android.widget.LinearLayout(requireContext()).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setPadding(dpToPx(16), dpToPx(16), dpToPx(16), 0)
        }
        // 联系方式
        val etContact = android.widget.EditText(requireContext()).apply {
            hint = "联系方式（邮箱 / 手机号）"
            inputType = android.text.InputType.TYPE_CLASS_TEXT
            maxLines = 1
        }
        container.addView(etContact)
        val etEmail = android.widget.EditText(requireContext()).apply {
            visibility = View.GONE
        }
        container.addView(etEmail)
        // 反馈内容
        val etContent = android.widget.EditText(requireContext()).apply {
            hint = "请描述您的问题或建议"
            minLines = 3
            maxLines = 6
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }
        container.addView(etContent)
        // 反馈类型 RadioGroup
        val radioGroup = android.widget.RadioGroup(requireContext()).apply {
            orientation = android.widget.RadioGroup.HORIZONTAL
        }
        // Each RadioButton's id is its list index 0 to 3, so checkedRadioButtonId gives the
        // selected type's index. The first type is checked by default.
        val types = listOf("Bug反馈", "功能建议", "内容问题", "其他")
        types.forEachIndexed { index, text ->
            val rb = android.widget.RadioButton(requireContext()).apply {
                id = index
                this.text = text
                textSize = 12f
                if (index == 0) isChecked = true
            }
            radioGroup.addView(rb)
        }
        container.addView(radioGroup)

        AlertDialog.Builder(requireContext())
            .setTitle("意见反馈")
            .setView(container)
            .setPositiveButton("提交") { _, _ ->
                val content = etContent.text.toString().trim()
                // Empty or whitespace-only content stops the submission with a toast.
                if (content.isEmpty()) {
                    Toast.makeText(requireContext(), "请填写反馈内容", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                // The contact may be an empty string; only the content is required.
                viewModel.submitFeedback(
                    contact = etContact.text.toString().trim(),
                    content = content,
                    feedbackType = radioGroup.checkedRadioButtonId,
                )
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 我要求书：使用 AlertDialog 收集求书信息并提交。
     */
    private fun showRequestBookDialog() {
        val container = android.widget.LinearLayout(requireContext()).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setPadding(dpToPx(16), dpToPx(16), dpToPx(16), 0)
        }
        // Local helper: multi-line fields allow up to 4 lines, and all other fields are
        // single-line text.
        fun createEt(userHint: String, forMultiLine: Boolean = false): android.widget.EditText {
            return android.widget.EditText(requireContext()).apply {
                hint = userHint
                maxLines = if (forMultiLine) 4 else 1
                inputType = if (forMultiLine) {
                    android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
                } else {
                    android.text.InputType.TYPE_CLASS_TEXT
                }
            }
        }

        // Only the comic name is required; author, platform and notes may be submitted as empty
        // strings.
        val etBook = createEt("漫画名称 *")
        val etAuthor = createEt("作者")
        val etSource = createEt("来源平台（如腾讯漫画、快看等）")
        val etDesc = createEt("补充说明", true)

        // Fields are added in display order: name, author, source, notes.
        listOf(etBook, etAuthor, etSource, etDesc).forEach { container.addView(it) }

        AlertDialog.Builder(requireContext())
            .setTitle("我要求书")
            .setView(container)
            .setPositiveButton("提交") { _, _ ->
                val bookName = etBook.text.toString().trim()
                if (bookName.isEmpty()) {
                    Toast.makeText(requireContext(), "请填写漫画名称", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                viewModel.requestBook(
                    comicTitle = bookName,
                    author = etAuthor.text.toString().trim(),
                    platform = etSource.text.toString().trim(),
                    content = etDesc.text.toString().trim(),
                )
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun setupAdTaskCard() {
        // The card and its button both open AdTaskActivity.
        binding.cardAdTask.setOnClickListener {
            startActivity(Intent(requireContext(), AdTaskActivity::class.java))
        }
        binding.btnGoWatch.setOnClickListener {
            startActivity(Intent(requireContext(), AdTaskActivity::class.java))
        }
    }

    private fun updateAdTaskCard() {
        // The card is hidden when ads are globally off or TokenManager reports a free period.
        // onResume reruns this, so returning from AdTaskActivity shows updated progress.
        if (!AdManager.globalShow || TokenManager.inFreePeriod()) {
            binding.cardAdTask.visibility = View.GONE
            return
        }
        binding.cardAdTask.visibility = View.VISIBLE
        // The watched count is already capped at the total by loadTodayAdProgress.
        val (watchedCount, totalCount) = loadTodayAdProgress()
        // coerceAtLeast keeps the remaining count from going negative.
        val remainingCount = (totalCount - watchedCount).coerceAtLeast(0)

        binding.tvAdProgressText.text = "今日观看广告：${watchedCount}/${totalCount}"
        binding.tvAdRemaining.text = if (remainingCount > 0) "再看 $remainingCount 个广告" else "今日任务已完成"
        binding.tvAdSubtitle.text = if (remainingCount > 0) {
            SpannableString("即可解锁当日无限畅读～").apply {
                val hl = "当日无限畅读～"
                // indexOf searches the same literal that contains hl, so start is valid and the
                // span covers exactly that substring.
                val start = indexOf(hl)
                setSpan(ForegroundColorSpan(0xFF2B7BFF.toInt()), start, start + hl.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            SpannableString("请享受畅读时间吧！")
        }
        binding.btnGoWatch.text = if (remainingCount > 0) "去观看" else "已完成"

        // 进度条
        val container = binding.lyAdProgress
        // Old segments are removed first, so repeated onResume calls do not stack duplicate bars.
        container.removeAllViews()
        val segWidth = dpToPx(22)
        val segHeight = dpToPx(7)
        val gap = dpToPx(5)
        val activeColor = ContextCompat.getColor(requireContext(), R.color.ad_task_blue)
        val inactiveColor = ContextCompat.getColor(requireContext(), R.color.ad_task_progress_empty)
        // One segment is drawn per task, and the first watchedCount are active. For total 3 and
        // watched 1, the first is active and two are inactive; only segments after the first get a
        // start margin.
        for (i in 0 until totalCount) {
            val seg = View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(segWidth, segHeight).apply {
                    if (i > 0) setMarginStart(gap)
                }
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = dpToPx(4).toFloat()
                    setColor(if (i < watchedCount) activeColor else inactiveColor)
                }
            }
            container.addView(seg)
        }
    }

    private fun loadTodayAdProgress(): Pair<Int, Int> {
        // Progress is stored per day under "task_" plus the current date formatted as yyyy-MM-dd.
        val prefs = requireContext().getSharedPreferences("ad_task_prefs", Context.MODE_PRIVATE)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val json = prefs.getString("task_$today", null)
        // The daily total comes from the reader reward config when positive, otherwise 3.
        val maxShow = AdManager.setting?.readerRewardAd?.maxShowCount?.takeIf { it > 0 } ?: 3
        // No entry for today means zero watched.
        if (json == null) return Pair(0, maxShow)
        return try {
            val type = object : TypeToken<List<Any>>() {}.type
            // Only the list's size matters. For example, 5 stored entries with maxShow 3 give (3,
            // 3), and a parse failure gives (0, maxShow).
            val list = Gson().fromJson<List<Any>>(json, type) ?: emptyList<Any>()
            Pair(list.size.coerceAtMost(maxShow), maxShow)
        } catch (_: Exception) {
            Pair(0, maxShow)
        }
    }

    private fun configRow(row: ItemProfileMenuRowBinding, iconRes: Int, iconBgRes: Int, label: String, badge: String? = null) {
        row.ivIcon.setImageResource(iconRes)
        // Zero means keep the row's existing icon background.
        if (iconBgRes != 0) {
            row.llIconBg.setBackgroundResource(iconBgRes)
        }
        row.tvLabel.text = label
        // A non-null badge is shown on the red badge background; null hides it.
        if (badge != null) {
            row.tvBadge.text = badge
            row.tvBadge.setBackgroundResource(R.drawable.bg_badge_red)
            row.tvBadge.visibility = View.VISIBLE
        } else {
            row.tvBadge.visibility = View.GONE
        }
    }

    /**
     * Two overloads for the two row binding types, each setting the same label and subtitle text.
     */
    private fun configSwitchRow(row: ItemProfileModeCardBinding, label: String, subtitle: String) {
        row.tvLabel.text = label
        row.tvSubtitle.text = subtitle
    }

    private fun configSwitchRow(row: ItemProfileCardBinding, label: String, subtitle: String) {
        row.tvLabel.text = label
        row.tvSubtitle.text = subtitle
    }

    // ==================== 纯净模式倒计时刷新 ====================

    /** 每秒刷新纯净模式倒计时 */
    private val pureCountdownHandler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself every 1000 ms. onResume starts the chain and onPause removes it, so it runs
     * only while the fragment is resumed.
     */
    private val pureCountdownRunnable = object : Runnable {
        override fun run() {
            updatePureModeSubtitle()
            pureCountdownHandler.postDelayed(this, 1000)
        }
    }

    override fun onResume() {
        super.onResume()
        // Light status-bar icons are requested in both onResume and onPause.
        setLightStatusBarIcons(true)
        // 每次页面可见时刷新用户信息
        if (viewModel.isLoggedIn.value) {
            // User info is refreshed only when logged in.
            viewModel.refreshUserInfo()
        }
        // 启动纯净模式倒计时刷新
        pureCountdownHandler.post(pureCountdownRunnable)
        // 刷新广告任务卡片
        updateAdTaskCard()
    }

    override fun onPause() {
        super.onPause()
        setLightStatusBarIcons(true)
        // 停止纯净模式倒计时刷新
        pureCountdownHandler.removeCallbacks(pureCountdownRunnable)
    }

    /**
     * Truncates toward zero; for example, 12dp at density 2.75 gives 33px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    override fun onDestroyView() {
        super.onDestroyView()
        // The view lifecycle is already destroyed here, so its coroutines are cancelled before the
        // binding is cleared.
        _binding = null
    }
}
