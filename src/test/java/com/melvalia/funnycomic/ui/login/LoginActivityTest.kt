/*
 * Drives LoginActivity through its form fields and submit button. One test clears the database,
 * stores a favorite before any sign-in, registers a fresh account, and then checks the session,
 * the saved user id and that the favorite becomes synced. The other test checks that a malformed
 * account is refused on the form and that a wrong password is reported without signing in.
 */
package com.melvalia.funnycomic.ui.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.repository.FavoriteRepository
import com.melvalia.funnycomic.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** Register then sign in; the session is saved and local favorites merge into the account; errors are shown. */
class LoginActivityTest : AppTestBase() {
    private fun open() = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun registerSignsInAndMergesLocalFavorites() {
        val db = AppDatabase.getInstance(app)
        // Clearing first means the single() check below can only meet the favorite added here.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        runBlocking { FavoriteRepository(db.favoriteDao()).addFavorite("c8", "午夜便利店", "/res/cover/c8.png", 3) }
        // nanoTime gives each run a new account, so registration never meets one already known to
        // the server.
        val account = "new${System.nanoTime()}@example.com"
        val activity = open()
        // Switches the form to its other mode before the confirm-password field is filled.
        activity.findViewById<View>(R.id.tv_switch_action).performClick()
        activity.type(R.id.et_account, account)
        activity.type(R.id.et_password, "abc12345")
        activity.type(R.id.et_confirm_password, "abc12345")
        activity.findViewById<View>(R.id.btn_submit).performClick()
        // The activity finishing is taken as the sign that the submit succeeded.
        waitUntil { activity.isFinishing }
        check(UserSession.isLoggedIn.value && UserSession.account.value == account)
        check(app.getSharedPreferences("app_user", 0).getString("user_id", "")!!.isNotEmpty())
        // mergeOnLogin pushes the favorite kept before signing in to the new account.
        waitUntil { runBlocking { db.favoriteDao().getAll() }.single().isSynced }
    }

    @Test
    fun wrongPasswordAndBadAccountAreReported() {
        val activity = open()
        activity.type(R.id.et_account, "demo")
        activity.type(R.id.et_password, "demo1234")
        activity.findViewById<View>(R.id.btn_submit).performClick()
        // An account that is neither a phone number nor an email is rejected on the field itself,
        // so this check runs right after the click, with no waiting.
        check(activity.findViewById<TextInputLayout>(R.id.til_account).error == "请输入正确的手机号（11位）或邮箱地址")

        activity.type(R.id.et_account, "demo@example.com")
        activity.type(R.id.et_password, "wrong1234")
        activity.findViewById<View>(R.id.btn_submit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "密码错误" }
        check(!activity.isFinishing && !UserSession.isLoggedIn.value)
    }
}
