package com.melvalia.funnycomic

import android.view.View
import androidx.fragment.app.DialogFragment
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.visibleTexts
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main shell (its tabs: AppStartTest): the startup popup (notice, or the update dialog first) and double-back exit. */
class MainActivityTest : AppTestBase() {
    private fun dialogTexts(main: MainActivity, tag: String): List<String> =
        (main.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.window?.decorView
            ?.let { visibleTexts(it) }.orEmpty()

    @Test
    fun theNoticeShowsOnce() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the stand-in's app version equals the installed one, so the notice is the popup
        waitUntil { dialogTexts(main, "GlobalNoticeDialog").any { it.contains("这是本地服务发布的一条公告") } }
        check(main.supportFragmentManager.findFragmentByTag("AppUpdateDialog") == null)
        main.supportFragmentManager.findFragmentByTag("GlobalNoticeDialog")!!.requireView()
            .findViewById<View>(R.id.btn_notice_dismiss).performClick()

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { again.showsText("人气推荐") }
        letRun()
        check(again.supportFragmentManager.findFragmentByTag("GlobalNoticeDialog") == null)
    }

    @Test
    fun anOlderInstalledVersionGetsTheUpdateDialogInsteadOfTheNotice() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 5
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { dialogTexts(main, "AppUpdateDialog").any { it.contains("1.0.6") } }
        letRun()
        check(main.supportFragmentManager.findFragmentByTag("GlobalNoticeDialog") == null)
    }

    @Test
    fun backReturnsHomeThenExitsOnlyOnASecondPressWithinTwoSeconds() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_profile).performClick()
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(main.mainLooper).idle()
        check(main.supportFragmentManager.findFragmentByTag("home")!!.isVisible && !main.isFinishing)

        main.onBackPressedDispatcher.onBackPressed()
        check(ShadowToast.getTextOfLatestToast() == "再按一次退出应用" && !main.isFinishing)
        Thread.sleep(2100) // the exit window runs on the wall clock
        main.onBackPressedDispatcher.onBackPressed()
        check(!main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        check(main.isFinishing)
    }

    /** Lets the app's threads and the main looper run for about a second of real time. */
    private fun letRun() = repeat(100) { shadowOf(app.mainLooper).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
}
