/*
 * Runs a combined login and registration screen: input is checked locally with regexes, then
 * passed to UserRepository to log in or to check, register and auto-login. The isLoginMode flag
 * decides both what switchMode shows and which path the submit button takes. After any successful
 * login, a detached background merge through SyncManager starts before the screen finishes. The
 * forgot-password link gets a contact email from AppUpdateManager, using the cache first and then
 * a remote fetch, and opens a prefilled mail draft.
 */
package com.melvalia.funnycomic.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.melvalia.funnycomic.FunnyComicApp
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.core.update.AppUpdateManager
import com.melvalia.funnycomic.data.repository.UserRepository
import com.melvalia.funnycomic.data.sync.SyncManager
import com.melvalia.funnycomic.databinding.ActivityLoginBinding
import com.melvalia.funnycomic.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Lazy, so UserRepository is only built when the first login, check or register call needs it.
     */
    private val repo by lazy { UserRepository(this) }
    /**
     * Only switchMode writes this flag; the back button and the submit handler read it to pick
     * their behaviour.
     */
    private var isLoginMode = true

    // ── 常量：账号与密码格式的正则 ─────────────────
    private val phoneRegex    = Regex("^1[3-9]\\d{9}$")
    private val emailRegex    = Regex("^[a-zA-Z0-9._%+\\-]+@[a-zA-Z0-9.\\-]+\\.[a-zA-Z]{2,}$")
    /**
     * At least six ASCII letters or digits and nothing else: "abc12" fails on length, "abc12!"
     * fails on the symbol.
     */
    private val passwordRegex = Regex("^[a-zA-Z0-9]{6,}$")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ── 沉浸式：让 App 内容延伸到状态栏，Toolbar 自己处理 insets padding ──
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // binding must be assigned here, before any listener below captures and uses it.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 将 Toolbar 顶部内边距加上状态栏高度，实现沉浸式
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Top padding is set, not added, to the status bar height, so repeated inset
            // dispatches don't accumulate; the other paddings are kept as they are.
            binding.toolbar.setPadding(
                binding.toolbar.paddingLeft,
                statusBarTop,
                binding.toolbar.paddingRight,
                binding.toolbar.paddingBottom
            )
            // Insets are returned unconsumed so child views still receive them.
            insets
        }

        // 返回按钮
        binding.btnBack.setOnClickListener {
            // In register mode, back returns to login mode instead of closing the screen.
            if (isLoginMode) finish() else switchMode(true)
        }

        // 登录 / 注册双向切换（底部文字链接）
        binding.tvSwitchAction.setOnClickListener { switchMode(!isLoginMode) }

        // 忘记密码 → 调起邮箱
        binding.tvForgot.setOnClickListener { openForgotPasswordEmail() }

        // 实时输入清除错误提示
        setupClearErrors()

        setupSubmit()
        // Called last so the initial visibilities and texts are applied, even though isLoginMode
        // already starts true.
        switchMode(true)
    }

    // ── 格式校验 ────────────────────
    private fun isValidAccount(account: String): Boolean =
        phoneRegex.matches(account) || emailRegex.matches(account)

    private fun isValidPassword(password: String): Boolean =
        passwordRegex.matches(password)

    /** 输入时实时清除对应的错误提示 */
    private fun setupClearErrors() {
        binding.etAccount.addTextChangedListener(object : TextWatcher {
            // Any edit, including one made in code, clears that field's error; errors reappear
            // only on the next submit.
            override fun afterTextChanged(s: Editable?) { binding.tilAccount.error = null }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { binding.tilPassword.error = null }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { binding.tilConfirmPassword.error = null }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Only texts and visibilities change; typed input and any error already shown on the inputs
     * stay as they are.
     */
    private fun switchMode(login: Boolean) {
        isLoginMode = login

        // 登录态：隐藏注册头部区域
        // 注册态：显示注册头部区域
        binding.registerHeaderGroup.visibility = if (login) View.GONE else View.VISIBLE

        // 标题 & 副标题
        binding.tvLoginTitle.text = if (login) "登录漫画世界" else "注册新账号"
        binding.tvSubtitle.text   = if (login) "欢迎回来，继续精彩的漫画之旅" else "加入漫画世界，开启全新旅程"

        // 输入框
        binding.tilAccount.setStartIconDrawable(
            if (login) R.drawable.ic_login_phone else R.drawable.ic_login_email
        )
        binding.etPassword.hint = if (login) "输入密码" else "请输入密码"

        // 注册模式
        binding.tvForgot.visibility          = if (login) View.VISIBLE else View.GONE
        // The confirm field is hidden in login mode, and the submit handler reads it only when
        // isLoginMode is false.
        binding.tilConfirmPassword.visibility = if (login) View.GONE   else View.VISIBLE
        binding.tvPwHint.visibility          = if (login) View.GONE   else View.VISIBLE
        binding.tvConfirmHint.visibility     = if (login) View.GONE   else View.VISIBLE

        // 第三方登录区：登录模式显示，注册模式隐藏
        binding.socialSection.visibility     = if (login) View.VISIBLE else View.GONE

        // 按钮文字
        binding.btnSubmit.text = if (login) "登录" else "立即注册"
        binding.tvSwitchDesc.text   = if (login) "还没有账号？" else "已有账号？"
        // The condition is inverted compared with the line above, but the result is consistent:
        // register mode offers the link back to login.
        binding.tvSwitchAction.text = if (!login) "去登录" else "立即注册"

        // 底部协议：注册模式显示
        binding.tvTerms.visibility = if (!login) View.VISIBLE else View.GONE
    }

    private fun setupSubmit() {
        binding.btnSubmit.setOnClickListener {
            // The account is trimmed but the password is not, so a space in the password fails
            // passwordRegex.
            val account  = binding.etAccount.text?.toString()?.trim() ?: ""
            val password = binding.etPassword.text?.toString() ?: ""

            // ── 格式前端预校验 ──
            if (account.isEmpty()) {
                // Checks run in the order empty, account format, password, then confirm; the first
                // failure shows its error and stops, and each passed check clears its own error.
                binding.tilAccount.error = "账号不能为空"
                return@setOnClickListener
            }
            if (!isValidAccount(account)) {
                binding.tilAccount.error = "请输入正确的手机号（11位）或邮箱地址"
                return@setOnClickListener
            }
            binding.tilAccount.error = null

            if (!isValidPassword(password)) {
                binding.tilPassword.error = "密码至少6位，只能包含字母和数字"
                return@setOnClickListener
            }
            binding.tilPassword.error = null

            if (!isLoginMode) {
                val confirm = binding.etConfirmPassword.text?.toString() ?: ""
                // The comparison is exact against the untrimmed password.
                if (confirm != password) {
                    binding.tilConfirmPassword.error = "两次密码输入不一致"
                    return@setOnClickListener
                }
                binding.tilConfirmPassword.error = null
            }

            // account_type：1=手机号，0=邮箱
            val type = if (account.contains("@")) 0 else 1

            if (isLoginMode) doLogin(account, password, type)
            else doRegister(account, password, type)
        }
    }

    // ── 登录 ────────────────────────────────────────

    private fun doLogin(username: String, password: String, type: Int) {
        // lifecycleScope cancels this coroutine if the Activity is destroyed during the request.
        lifecycleScope.launch {
            showLoading(true)
            val result = repo.login(username, password, type)
            result.onSuccess {
                // The merge runs outside the Activity's scope, so the finish() that follows does
                // not cancel it.
                triggerMergeAfterLogin()
                finish()
            }.onFailure {
                showToast(it.message ?: "登录失败")
            }
            // Reached on both outcomes, so the overlay is hidden after a failure too.
            showLoading(false)
        }
    }

    /**
     * 点击"忘记密码？"：获取收件邮箱，调起系统邮件客户端。
     *
     * 执行顺序：
     *   1. 优先使用 AppUpdateManager 缓存的邮箱；
     *   2. 缓存为空则实时请求更新信息。
     *   两者均无有效邮箱地址时给出通用提示。
     */
    private fun openForgotPasswordEmail() {
        lifecycleScope.launch {
            // 1. 优先取缓存
            var contactEmail = AppUpdateManager.getCachedEmail()
            // 2. 缓存为空则实时请求远端
            if (contactEmail.isEmpty()) {
                // runCatching turns any exception from the fetch into null, and a null info or a
                // null email both end up as "".
                val info = runCatching { AppUpdateManager.fetchUpdateInfo() }.getOrNull()
                contactEmail = info?.email ?: ""
            }
            if (contactEmail.isEmpty()) {
                showToast("暂无联系方式")
                return@launch
            }
            // The account text goes into the mail body as typed, even when it is empty or invalid.
            val accountInput = binding.etAccount.text?.toString()?.trim().orEmpty()
            val appName = getString(R.string.app_name)
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the
                // recipient is passed through EXTRA_EMAIL.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(contactEmail))
                putExtra(Intent.EXTRA_SUBJECT, "找回账号密码($appName)")
                putExtra(
                    Intent.EXTRA_TEXT,
                    buildString {
                        append("账号：").append(accountInput)
                        append("\n问题类型：忘记密码")
                        append("\n\n请按以下格式补充信息，方便我们核验并协助处理：")
                        append("\n1. 注册手机号/邮箱：")
                        append("\n2. 常用登录设备：")
                        append("\n3. 账号昵称（如有）：")
                        append("\n4. 其它可证明账号归属的信息：")
                        append("\n\n我们将会尽快处理您的账号问题。")
                    }
                )
            }
            // startActivity throws when no app handles the intent; the broad catch turns that into
            // a toast.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                showToast("未找到可用的邮件应用")
            }
        }
    }

    /**
     * 登录成功后，在后台协程里触发 SyncManager 的登录合并。
     * 即使失败也被忽略，不影响用户主流程。
     */
    private fun triggerMergeAfterLogin() {
        // GlobalScope on Dispatchers.IO is not tied to this Activity, and runCatching swallows
        // every failure, including one from getInstance.
        GlobalScope.launch(Dispatchers.IO) {
            runCatching {
                val app = FunnyComicApp.getInstance()
                val db  = AppDatabase.getInstance(app)
                SyncManager(db).mergeOnLogin()
            }
        }
    }

    // ── 注册：前端先检查再注册，注册成功后自动登录 ──────────────
    // 流程：
    //   1. checkAccount → 是否已注册
    //      失败 → 停止，不发注册请求
    //      true（已注册）→ 停止，提示直接登录
    //      false（未注册）→ 走到第 2 步
    //   2. register → 注册
    //   3. login → 成功则触发合并并 finish()

    private fun doRegister(username: String, password: String, type: Int) {
        lifecycleScope.launch {
            showLoading(true)
            // The finally block runs on every exit, including the early return@launch calls below.
            try {
                val checkResult = repo.checkAccount(username, type)

                checkResult.onFailure {
                    // 无法确认账号是否已注册，禁止继续注册
                    showToast(it.message ?: "检查账号失败")
                    // onFailure is inline, so this return leaves the whole coroutine rather than
                    // just the lambda, and no register request is sent.
                    return@launch
                }

                // 结果为 true 表示已被注册
                if (checkResult.getOrNull() == true) {
                    showToast("该账号已被注册，请直接登录")
                    return@launch
                }

                // ── 第 2 步：账号未注册 → 发起注册请求 ──────────────────
                val regResult = repo.register(username, password, type)
                regResult.onSuccess {
                    // 注册成功后自动登录，成功则触发合并并关闭页面
                    val loginResult = repo.login(username, password, type)
                    loginResult.onSuccess {
                        triggerMergeAfterLogin()
                        finish()
                    }
                    loginResult.onFailure { showToast(it.message ?: "注册成功，请登录") }
                }.onFailure {
                    // Shown only when register fails; a failure of the nested login is handled
                    // inside onSuccess.
                    showToast(it.message ?: "注册失败")
                }
            } finally {
                // 注册成功会调用 finish()，此处仅在仍存活时关闭 loading
                if (!isFinishing) showLoading(false)
            }
        }
    }

    private fun showLoading(show: Boolean) {
        binding.loadingOverlay.visibility = if (show) View.VISIBLE else View.GONE
    }
    /**
     * A short toast using the Activity as context; it is called from the coroutines above on the
     * main thread.
     */
    private fun showToast(msg: String) =
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
