/*
 * Opens the promo tab of MainActivity and waits for the free token request. It then checks that an
 * empty code is refused at once, and that a code the server refuses leaves the stored expireTime,
 * the shown expiry and the typed code unchanged.
 */
package com.melvalia.funnycomic.ui.promo

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.MainActivity
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.token.TokenPrefs
import com.melvalia.funnycomic.ui.showsText
import org.junit.Test
import org.robolectric.Robolectric

/** The promo tab refuses a code the server rejects and leaves the reading time as it was. */
class PromoRewardFragmentTest : AppTestBase() {
    @Test
    fun refusedCodeChangesNothing() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_promo).performClick()
        // Waiting for the free token first keeps its later arrival from changing the expiry
        // captured below.
        waitUntil { main.showsText("support@example.com") && TokenPrefs.freeTokenRequested }
        val expire = TokenPrefs.expireTime
        val shown = main.findViewById<TextView>(R.id.tv_current_expire).text.toString()
        val result = main.findViewById<TextView>(R.id.tv_activate_result)

        main.findViewById<View>(R.id.btn_activate).performClick()
        // No wait is needed here, because an empty code is answered without any request.
        check(result.text.toString() == "请输入激活码")

        main.findViewById<EditText>(R.id.et_promo_code).setText("PROMO-2026")
        main.findViewById<View>(R.id.btn_activate).performClick()
        // The longer 30-second wait covers the server round trip.
        waitUntil(30_000) { result.text.toString() == "激活失败，请检查激活码是否正确" }
        check(TokenPrefs.expireTime == expire && main.findViewById<TextView>(R.id.tv_current_expire).text.toString() == shown)
        check(main.findViewById<EditText>(R.id.et_promo_code).text.toString() == "PROMO-2026")
    }
}
