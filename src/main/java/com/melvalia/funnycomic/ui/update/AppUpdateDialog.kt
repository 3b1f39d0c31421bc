/*
 * Offers an app update described by an UpdateInfo, downloads the package through ApkInstaller,
 * shows the download's progress and hands the finished file to the installer. The companion's show
 * keeps info in the arguments as it shows it. onViewCreated draws the default state and wires the
 * buttons. Tapping update enters the downloading state and starts a loop that polls progress every
 * 400 ms. That loop ends in either the install-ready or the failed state. The click handlers, the
 * poll loop and onCancel all share downloadId and the downloading, completed and installReady
 * flags. A forced update (updateType 1) hides the later button and blocks cancel and back.
 */
package com.melvalia.funnycomic.ui.update

import android.content.DialogInterface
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
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.core.update.ApkInstaller
import com.melvalia.funnycomic.data.model.UpdateInfo
import com.melvalia.funnycomic.databinding.DialogAppUpdateBinding
import com.melvalia.funnycomic.util.NightModeManager

import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AppUpdateDialog : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * makes checkNotNull throw IllegalStateException.
     */
    private var _binding: DialogAppUpdateBinding? = null

    private val binding: DialogAppUpdateBinding get() = checkNotNull(_binding)

    /** 由调用方注入的版本信息；未传入时对话框直接关闭。 */
    @Suppress("DEPRECATION")
    private val info: UpdateInfo? by lazy { arguments?.getSerializable(ARG_INFO) as? UpdateInfo }

    /**
     * -1 means there is no download task. It is set only after enqueue succeeds and is reset to -1
     * when the download fails.
     */
    private var downloadId: Long = -1L
    /**
     * True from enterDownloadingState until the poll loop sees success or failure. The cancel
     * paths read it to decide whether to remove the task.
     */
    private var downloading = false
    /**
     * Stays true once a download has succeeded, so onCancel keeps the finished file instead of
     * removing it.
     */
    private var completed = false
    /**
     * When true, btnUpdateNow installs the downloaded file instead of starting a new download.
     */
    private var installReady = false

    // updateType 为 1 表示强制升级
    private val force: Boolean get() = info?.updateType == 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting this to false blocks outside-touch and back cancellation for forced updates.
        // info is already set by show before the view is created, so force is known here.
        isCancelable = !force

        // requestFeature has to run before the window content is set, which is why it happens here
        // before the view is returned.
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        _binding = DialogAppUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val target = info
        // info comes from the fragment arguments, so a fragment recreated by the system keeps it.
        // Without info the dialog closes itself at once.
        if (target == null) {
            dismissAllowingStateLoss()
            return
        }

        bindInfoState(target)

        // The listener returns true for the back key's up event, which consumes it so back cannot
        // dismiss the dialog.
        if (force) {
            // 强制升级：拦截返回键，不允许关闭对话框
            dialog?.setOnKeyListener { _, keyCode, event ->
                keyCode == KeyEvent.KEYCODE_BACK &&
                    event.action == KeyEvent.ACTION_UP
            }
        }

        binding.btnUpdateNow.setOnClickListener {
            // This reuses the id of the completed download. Otherwise a download starts only when
            // there is an auto-download URL, matching the button being disabled when that URL is
            // blank.
            if (installReady) {
                ApkInstaller.install(requireContext().applicationContext, downloadId)
            } else if (target.autoDownloadUrl.isNotBlank()) {
                onClickUpdateNow(target)
            }
        }
        binding.btnUpdateLater.setOnClickListener {
            if (downloading) {
                // Cancelling mid-download removes the enqueued task before the dialog closes.
                ApkInstaller.remove(requireContext(), downloadId)
            }
            dismissAllowingStateLoss()
        }
        binding.btnUpdateManual.setOnClickListener {
            openManualDownload(target)
        }
    }

    /** 手动下载：优先 manualDownloadUrl → shareUrl → autoDownloadUrl 兜底，用系统浏览器打开。 */
    private fun openManualDownload(info: UpdateInfo) {
        // Each blank candidate falls through to the next one. For example, a blank manual URL with
        // a shareUrl of "x" opens "x".
        val url = info.manualDownloadUrl.ifBlank { info.shareUrl }
            .ifBlank { info.autoDownloadUrl }
        if (url.isBlank()) {
            Toast.makeText(requireContext(), "暂无手动下载地址", Toast.LENGTH_SHORT).show()
            return
        }
        // Catches a failed launch, such as no app being able to handle the URI, and shows a toast
        // instead of crashing.
        runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure {
            Toast.makeText(requireContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show()
        }
    }

    // ---------------- 默认态 ----------------

    private fun bindInfoState(info: UpdateInfo) {
        binding.tvUpdateTitle.text = "发现新版本"
        binding.tvUpdateSubtitle.text = if (force) {
            "为了保证正常使用，请升级到最新版本。"
        } else {
            "为了给您提供更好的体验，\n我们建议您升级到最新版本。"
        }

        // 更新内容：将服务端返回的多行文本按行渲染
        bindUpdateItems(info.content)

        binding.tvVersionLine.text = "最新版本：" + versionLabel(info)
        binding.tvVersionLine.visibility = View.VISIBLE
        binding.vDividerBottom.visibility = View.VISIBLE

        binding.llProgress.visibility = View.GONE

        binding.btnUpdateNow.text = "立即升级"
        applyUpdateNowEnabled(info.autoDownloadUrl.isNotBlank())
        binding.btnUpdateLater.visibility = if (force) View.GONE else View.VISIBLE
        binding.btnUpdateLater.text = "稍后提醒"
        binding.btnUpdateLater.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
        binding.tvUpdateFooter.text = "应用将会在升级完成后重启"
    }

    /** 将 content 按行切分，去掉空行后逐行显示；没有内容时整块隐藏。 */
    private fun bindUpdateItems(content: String) {
        // For example, "a\n\n  b " becomes ["a", "b"]. Content made only of blank lines hides the
        // view.
        val items = content.split("\n")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        val view = binding.tvUpdateItems
        if (items.isEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.text = items.joinToString("\n") { it }
    }

    /**
     * For example, version "2.0.1" with size "35MB" gives "2.0.1 (35MB)". A blank size leaves only
     * the version name.
     */
    private fun versionLabel(info: UpdateInfo): String =
        if (info.size.isNotBlank()) "${info.latestVersionName} (${info.size})"
        else info.latestVersionName

    private fun applyUpdateNowEnabled(enabled: Boolean) {
        // Both flags are toggled, and the background and text colour are swapped, so the look
        // matches whether the button responds.
        binding.btnUpdateNow.isEnabled = enabled
        binding.btnUpdateNow.isClickable = enabled
        val ctx = requireContext()
        if (enabled) {
            binding.btnUpdateNow.setBackgroundResource(R.drawable.bg_dialog_btn_primary)
            binding.btnUpdateNow.setTextColor(Color.WHITE)
        } else {
            binding.btnUpdateNow.setBackgroundResource(R.drawable.bg_dialog_btn_disabled)
            binding.btnUpdateNow.setTextColor(ContextCompat.getColor(ctx, R.color.text_hint))
        }
    }

    private fun onClickUpdateNow(info: UpdateInfo) {
        val ctx = requireContext()
        // If install permission is not available yet, the method returns with the state unchanged,
        // so the user can tap again later.
        if (!ApkInstaller.ensureCanInstall(ctx)) return
        enterDownloadingState(info)
        startDownload(info)
    }

    // ---------------- 下载中 —— 安装就绪 ----------------

    private fun enterDownloadingState(info: UpdateInfo) {
        downloading = true
        installReady = false
        binding.tvUpdateTitle.text = "正在下载新版本"
        binding.tvUpdateSubtitle.text = "最新版本：" + versionLabel(info)

        binding.llProgress.visibility = View.VISIBLE
        binding.tvVersionLine.visibility = View.GONE
        binding.vDividerBottom.visibility = View.GONE
        binding.btnUpdateNow.visibility = View.GONE
        binding.btnUpdateLater.visibility = if (force) View.GONE else View.VISIBLE
        binding.btnUpdateLater.text = "取消下载"
        binding.btnUpdateLater.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_red))
        binding.tvUpdateFooter.text = "下载完成后将自动安装并重启应用"
    }

    private fun enterInstallReadyState() {
        downloading = false
        installReady = true
        binding.tvUpdateTitle.text = "下载完成"
        binding.tvDownloadingLabel.text = "已完成"
        binding.btnUpdateNow.visibility = View.VISIBLE
        binding.btnUpdateNow.text = "立即安装"
        applyUpdateNowEnabled(true)
        binding.btnUpdateLater.visibility = if (force) View.GONE else View.VISIBLE
        binding.btnUpdateLater.text = "关闭"
        binding.btnUpdateLater.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
    }

    private fun enterFailedState() {
        downloading = false
        installReady = false
        binding.tvUpdateTitle.text = "下载失败，请重试"
        binding.llProgress.visibility = View.GONE
        binding.btnUpdateNow.visibility = View.VISIBLE
        binding.btnUpdateNow.text = "重试"
        applyUpdateNowEnabled(true)
        binding.btnUpdateLater.visibility = if (force) View.GONE else View.VISIBLE
        binding.btnUpdateLater.text = "稍后提醒"
        binding.btnUpdateLater.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
    }

    // ---------------- 下载 ----------------

    private fun startDownload(info: UpdateInfo) {
        val ctx = requireContext().applicationContext
        val id = ApkInstaller.enqueue(ctx, info.autoDownloadUrl, info.latestVersionName)
        // -1 means the enqueue failed. The dialog then simply closes instead of showing the failed
        // state.
        if (id == -1L) {
            dismissAllowingStateLoss()
            return
        }
        downloadId = id
        // The loop runs on the view lifecycle scope, so it is cancelled with the view and does not
        // keep touching binding afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                val snap = ApkInstaller.queryProgress(ctx, id)
                // A negative percent means the progress is unknown. The bar and the percent text
                // then keep their previous values.
                if (snap.percent >= 0) {
                    binding.progressBar.isIndeterminate = false
                    binding.progressBar.progress = snap.percent
                    binding.tvUpdatePercent.text = "${snap.percent}%"
                }
                binding.tvUpdateBytes.text = bytesText(snap.downloaded, snap.total)

                when {
                    // The success branch triggers the install itself and cancels ApkInstaller's
                    // automatic install so it doesn't run twice. It keeps an install button
                    // available and breaks out of the loop.
                    snap.isSuccessful -> {
                        completed = true
                        binding.progressBar.isIndeterminate = false
                        binding.progressBar.progress = 100
                        binding.tvUpdatePercent.text = "100%"
                        ApkInstaller.install(ctx, id)
                        // 已主动触发安装，随即取消自动安装
                        ApkInstaller.cancelAutoInstall(ctx, id)
                        // 切到安装就绪态，保留「立即安装」入口
                        enterInstallReadyState()
                        break
                    }
                    // The failed branch removes the task and clears downloadId. installReady is
                    // false, so the retry button goes back through onClickUpdateNow and starts a
                    // new download.
                    snap.isFailed -> {
                        ApkInstaller.remove(ctx, id)
                        downloadId = -1L
                        enterFailedState()
                        break
                    }
                }
                // The loop waits 400 ms between progress queries.
                delay(400)
            }
        }
    }

    private fun bytesText(downloaded: Long, total: Long): String {
        val done = formatMb(downloaded)
        // A total of 0 or below counts as unknown and only the downloaded amount is shown. For
        // example, 5242880 of 10485760 bytes gives "5.0 MB / 10.0 MB".
        return if (total > UNKNOWN_SIZE) "$done / ${formatMb(total)}" else done
    }

    private fun formatMb(bytes: Long): String =
        String.format(Locale.US, "%.1f MB", bytes.coerceAtLeast(0L) / BYTES_PER_MB)

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val width = (resources.displayMetrics.widthPixels * DIALOG_WIDTH_RATIO).toInt()
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // 应用夜间模式样式
        NightModeManager.applyToDialogView(_binding?.root)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // 下载中关闭弹窗：移除下载任务
        if (downloading && !completed) {
            ApkInstaller.remove(requireContext(), downloadId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    companion object {
        const val TAG = "AppUpdateDialog"
        private const val DIALOG_WIDTH_RATIO = 0.82
        private const val BYTES_PER_MB = 1024.0 * 1024.0
        private const val UNKNOWN_SIZE = 0L
        private const val ARG_INFO = "info"

        fun show(fm: FragmentManager, info: UpdateInfo) {
            // Showing after the state is saved would throw, and an existing fragment with TAG
            // would be a duplicate dialog, so both cases return without showing.
            if (fm.isStateSaved || fm.findFragmentByTag(TAG) != null) return
            AppUpdateDialog().apply {
                arguments = Bundle().apply { putSerializable(ARG_INFO, info) }
            }.show(fm, TAG)
        }
    }
}
