/*
 * Each test builds MainActivity, taps the profile tab and works through the shown UI. It reads
 * started intents from the Robolectric shadow, along with dialogs, toasts and shared objects such
 * as UserSession, AdManager and AdPrefs. The tests cover the signed-out and signed-in header and
 * logout, the night-mode row, and being signed out when the same account logs in on another
 * device. They also cover the menu rows' targets, cache clearing, and the pure-mode row that a
 * rewarded video grants. The ad test fill and the request session are global, so cleanUp resets
 * both after every test.
 */
package com.melvalia.funnycomic.ui.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.ad.AdPrefs
import com.melvalia.funnycomic.data.local.SearchHistoryStore
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.repository.UserRepository
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.login.LoginActivity
import com.melvalia.funnycomic.ui.mirrorSessionToRequests
import com.melvalia.funnycomic.ui.signOutOfRequests
import com.melvalia.funnycomic.ui.notice.NoticeActivity
import com.melvalia.funnycomic.ui.audiodrama.RewardingAd
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.shownDialogWithText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The profile tab: signed-out/in states, device conflict, menu rows, cache clearing and pure mode. */
class ProfileFragmentTest : AppTestBase() {

    @After
    fun cleanUp() {
        // Dropping the rewarding fill puts later tests back on the no-fill path.
        ATRewardVideoAd.testFill = null
        signOutOfRequests()
    }

    private fun openProfile(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_profile).performClick()
        return main
    }

    /**
     * nextStartedActivity removes the intent it returns, so successive calls see started
     * activities in order and an unchecked intent cannot satisfy a later check.
     */
    private fun nextStarted(main: Activity): Intent = shadowOf(main).nextStartedActivity

    @Test
    fun signedOutThenSignedInThenLogout() {
        val main = openProfile()
        val logout = main.findViewById<View>(R.id.btn_logout)
        waitUntil { main.showsText("登录后享受更多功能") }
        check(!logout.isShown)
        main.findViewById<View>(R.id.ll_user_info).performClick()
        check(nextStarted(main).component?.className == LoginActivity::class.java.name)

        // Saving a session while the fragment is open must update the header in place; no new
        // activity is built.
        UserSession.save(app, "u1", "演示用户", "", "demo@example.com")
        waitUntil { main.showsText("演示用户") && main.showsText("每天都要看漫画~") && logout.isShown }
        main.findViewById<View>(R.id.ll_user_info).performClick()
        check(nextStarted(main).component?.className == EditProfileActivity::class.java.name)

        logout.performClick()
        waitUntil { shownDialogWithText("确定要退出登录吗？") != null }
        // Logout only happens through the dialog's confirm button; the session ends after that.
        check(clickShownText(shownDialogWithText("确定要退出登录吗？")!!, "退出"))
        waitUntil { !UserSession.isLoggedIn.value && main.showsText("登录后享受更多功能") && !logout.isShown }
    }

    @Test
    fun signedOutNameAndNightModeSubtitle() {
        val main = openProfile()
        waitUntil { main.showsText("点击登录") && main.showsText("点击切换夜间模式") }
        main.findViewById<View>(R.id.menu_dark_mode).findViewById<View>(R.id.sw_toggle).performClick()
        waitUntil { main.showsText("点击切换日间模式") }
    }

    @Test
    fun loginOnAnotherDeviceSignsOutHere() {
        val account = "conflict${System.nanoTime()}@example.com"
        val repo = UserRepository(app)
        // Both calls go through UserRepository on this device, and getOrThrow fails the test if
        // either is refused; account type 0 matches what the raw request below sends.
        runBlocking { repo.register(account, "abc12345", 0).getOrThrow(); repo.login(account, "abc12345", 0).getOrThrow() }
        mirrorSessionToRequests(app)
        // The same account then signs in on another phone.
        val conn = URL(server.baseUrl() + "/api/comic/v1/user/login").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        // A different DeviceId header is what makes this a second device.
        conn.setRequestProperty("DeviceId", "another-phone")
        conn.outputStream.use { it.write("""{"accountType":0,"account":"$account","password":"abc12345"}""".toByteArray()) }
        check(conn.inputStream.reader().readText().contains("1001"))

        val main = openProfile()
        // The profile is opened only after the other login; a notice dialog then appears and the
        // local session is cleared.
        waitUntil { shownDialogWithText("下线通知") != null }
        check(!UserSession.isLoggedIn.value)
        waitUntil { main.showsText("登录后享受更多功能") }
    }

    @Test
    fun menuRowsOpenTheirTargets() {
        val main = openProfile()
        fun click(id: Int) = main.findViewById<View>(id).performClick()
        click(R.id.menu_message)
        check(nextStarted(main).component?.className == NoticeActivity::class.java.name)
        click(R.id.menu_request_book)
        check(nextStarted(main).component?.className == RequestBookActivity::class.java.name)
        click(R.id.menu_feedback)
        check(nextStarted(main).component?.className == FeedbackActivity::class.java.name)

        // Addresses come from the cloud update config.
        val download = server.baseUrl() + "/res/download.html"
        click(R.id.menu_official_download)
        // These targets depend on config loaded in the background, so the test waits with peek,
        // which leaves the intent in place for nextStarted to take.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        nextStarted(main).let { check(it.action == Intent.ACTION_VIEW && it.dataString == download) { it } }
        click(R.id.menu_recommend)
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        nextStarted(main).let {
            // The share row starts a chooser that wraps an ACTION_SEND whose text is the download
            // address.
            val send = it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            check(it.action == Intent.ACTION_CHOOSER && send.action == Intent.ACTION_SEND && send.getStringExtra(Intent.EXTRA_TEXT) == download)
        }
        val contact = main.findViewById<View>(R.id.menu_contact_us)
        // The click waits until the row's hint shows the configured address, which the mailto
        // target then uses.
        waitUntil { contact.findViewById<TextView>(R.id.tv_right_hint).text.toString() == "support@example.com" }
        contact.performClick()
        nextStarted(main).let { check(it.action == Intent.ACTION_SENDTO && it.dataString == "mailto:support@example.com") { it } }

        // The stand-in's latest version is this build's own.
        click(R.id.menu_check_update)
        waitUntil { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
    }

    @Test
    fun clearCacheEmptiesSearchHistoryAndCacheDir() {
        SearchHistoryStore.save(app, listOf("星海", "雾城"))
        // A 4096-byte file in its own subdirectory, so the check can prove that both the file and
        // its folder are removed.
        val junk = File(app.cacheDir, "junk/page.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val main = openProfile()
        main.findViewById<View>(R.id.menu_clear_cache).performClick()
        waitUntil { shownDialogWithText("清理缓存") != null }
        val dialog = shownDialogWithText("清理缓存")!!
        // The confirm dialog counts the two saved history entries before anything is cleared.
        check(dialog.findViewById<TextView>(R.id.tv_dialog_message).text.contains("搜索历史：2 条"))
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "缓存已清理" }
        check(SearchHistoryStore.load(app).isEmpty() && !junk.exists() && !junk.parentFile!!.exists())
    }

    @Test
    fun pureModeRowGrantsTheWindowOnlyWhenTheVideoRewards() {
        // The stand-in's cloud config turns every ad gate on, after a first day without ads.
        waitUntil { AdManager.globalShow && AdManager.sdkReady }
        val main = openProfile()
        val row = main.findViewById<View>(R.id.menu_pure_mode)
        waitUntil { main.showsText("白天/夜晚") && row.visibility == View.GONE } // no ads yet, nothing to remove
        AdPrefs.freeTime = System.currentTimeMillis() - 1 // the ad-free first day is over
        waitUntil { row.isShown && main.showsText("点击去除弹窗广告") }

        // Opens the row's confirm dialog and presses its positive button, which starts loading the
        // rewarded video.
        fun watchVideo() {
            row.performClick()
            waitUntil { shownDialogWithText("看视频") != null }
            shownDialogWithText("看视频")!!.findViewById<View>(R.id.btn_positive).performClick()
        }
        // The stand-in has no fill: nothing is granted.
        val before = AdPrefs.pureTime
        watchVideo()
        waitUntil { ShadowToast.getTextOfLatestToast() == "广告加载失败，请稍后再试" }
        check(AdPrefs.pureTime == before && !AdManager.pureActive)

        // A video that plays to its reward opens the window for the slot's reward duration.
        ATRewardVideoAd.testFill = RewardingAd()
        val start = System.currentTimeMillis()
        watchVideo()
        waitUntil { AdPrefs.pureTime > start }
        // The window must end one day after the grant. With start at 1000 and the grant at 1500,
        // pureTime must lie between 86,401,000 and 86,401,500; the upper bound uses the current
        // time because the check runs after the grant.
        check(AdPrefs.pureTime in start + 86_400_000L..System.currentTimeMillis() + 86_400_000L) { AdPrefs.pureTime - start }
        check(AdManager.pureActive)
        // Just after the grant, the label shows 23 hours 59 minutes left.
        waitUntil { main.showsText("剩余23小时59分") }
    }
}
