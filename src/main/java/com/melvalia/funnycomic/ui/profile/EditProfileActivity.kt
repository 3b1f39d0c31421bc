/*
 * Shows the signed-in user's avatar, id and account from UserSession and lets the user change the
 * nickname. onCreate pads the bars for system insets, fills the user rows, prepares the nickname
 * field and wires the save button. Saving checks the trimmed nickname, closes without a request
 * when it is unchanged, and otherwise calls UserRepository.editNickname in lifecycleScope. On
 * success the new nickname is written back into UserSession with the other session values kept,
 * and the page closes. On failure the error is shown and the button is enabled again.
 */
package com.melvalia.funnycomic.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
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
import com.bumptech.glide.Glide
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.network.intoCoverWithFallback
import com.melvalia.funnycomic.data.network.loadImageWithRouteFallback
import com.melvalia.funnycomic.data.repository.UserRepository
import com.melvalia.funnycomic.databinding.ActivityEditProfileBinding
import kotlinx.coroutines.launch

/**
 * @Description 编辑资料页面：修改昵称，查看并复制用户 ID、邮箱或手机号
 */
class EditProfileActivity : AppCompatActivity() {

    companion object {
        /**
         * The limit is checked against the trimmed nickname on save, while the counter shows the
         * untrimmed length, so " ab " shows 4/12 but saves as 2 characters.
         */
        private const val NICKNAME_MAX = 12

        fun start(context: Context) {
            context.startActivity(Intent(context, EditProfileActivity::class.java))
        }
    }

    private lateinit var binding: ActivityEditProfileBinding
    /**
     * Built on first use, which only happens in saveNickname.
     */
    private val repo by lazy { UserRepository(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 内容延伸到系统栏下方
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The top bar takes the status bar height as top padding and the bottom area takes the
        // navigation bar height as bottom padding; their other paddings are kept.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInset ->
            val inset = windowInset.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.topBar.setPadding(
                binding.topBar.paddingLeft,
                inset.top,
                binding.topBar.paddingRight,
                binding.topBar.paddingBottom
            )
            binding.bottomArea.setPadding(
                binding.bottomArea.paddingLeft,
                binding.bottomArea.paddingTop,
                binding.bottomArea.paddingRight,
                inset.bottom
            )
            windowInset
        }

        binding.btnBack.setOnClickListener { finish() }
        bindUserInfo()
        setupNickname()
        binding.btnSave.setOnClickListener { saveNickname() }
    }

    private fun bindUserInfo() {
        // An empty avatar skips Glide and shows the placeholder image directly.
        val avatar = UserSession.avatar.value
        if (avatar.isNotEmpty()) {
            Glide.with(this)
                .loadImageWithRouteFallback(avatar)
                .circleCrop()
                .placeholder(R.mipmap.ic_tab_profile_selected)
                .intoCoverWithFallback(binding.ivAvatar, avatar)
        } else {
            binding.ivAvatar.setImageResource(R.mipmap.ic_tab_profile_selected)
        }

        val userId = UserSession.userId.value
        binding.tvUserId.text = userId
        binding.btnCopyId.setOnClickListener { copyText("user_id", userId) }

        // 账号是邮箱（含 @）时只显示邮箱行，否则视为手机号
        val account = UserSession.account.value
        // Any account containing @ is treated as an email, and every other account as a phone
        // number; an empty account hides both rows.
        val isEmail = account.contains("@")
        binding.rowEmail.visibility = if (isEmail && account.isNotEmpty()) View.VISIBLE else View.GONE
        binding.rowPhone.visibility = if (!isEmail && account.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvEmail.text = if (isEmail) account else ""
        binding.tvPhone.text = if (isEmail) "" else account
        // Both buttons copy the whole account, and copyText ignores an empty value.
        binding.btnCopyEmail.setOnClickListener { copyText("email", account) }
        binding.btnCopyPhone.setOnClickListener { copyText("phone", account) }
    }

    private fun setupNickname() {
        binding.etNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tvNicknameCount.text = "${s?.length ?: 0}/$NICKNAME_MAX"
            }
        })
        // Set after the watcher is added, so the counter is filled at once, for example 5/12 for a
        // five-character nickname; the cursor is then moved to the end.
        binding.etNickname.setText(UserSession.nickname.value)
        binding.etNickname.setSelection(binding.etNickname.text.length)
    }

    private fun copyText(label: String, text: String) {
        // Empty text copies nothing and shows no toast.
        if (text.isEmpty()) return
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(label, text))
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show()
    }

    private fun saveNickname() {
        // Trimmed first, so a nickname of only spaces is rejected as empty.
        val nickname = binding.etNickname.text.toString().trim()
        if (nickname.isEmpty()) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show()
            return
        }
        if (nickname.length > NICKNAME_MAX) {
            Toast.makeText(this, "昵称最多${NICKNAME_MAX}个字", Toast.LENGTH_SHORT).show()
            return
        }
        // An unchanged nickname needs no request, so the page simply closes.
        if (nickname == UserSession.nickname.value) {
            finish()
            return
        }
        // Disabled until the request ends so repeated taps cannot send duplicate requests.
        binding.btnSave.isEnabled = false
        lifecycleScope.launch {
            val result = repo.editNickname(nickname)
            // Success and failure are checked separately, but exceptionOrNull is null on success,
            // so only one branch runs.
            if (result.isSuccess) {
                // 服务端修改成功后同步本地会话，个人页的昵称随之刷新
                UserSession.save(
                    this@EditProfileActivity,
                    UserSession.userId.value,
                    nickname,
                    UserSession.avatar.value,
                    UserSession.account.value
                )
                Toast.makeText(this@EditProfileActivity, "修改成功", Toast.LENGTH_SHORT).show()
                finish()
            }
            // The server message is shown when there is one, otherwise a fallback text, and the
            // button is enabled again so the user can retry.
            result.exceptionOrNull()?.let {
                Toast.makeText(this@EditProfileActivity, it.message ?: "修改昵称失败", Toast.LENGTH_SHORT).show()
                binding.btnSave.isEnabled = true
            }
        }
    }
}
