package com.melvalia.funnycomic.ui.profile

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.ui.showsText
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Edit profile shows the signed-in user's nickname, id and email. */
class EditProfileActivityTest : AppTestBase() {
    @Test
    fun showsUser() {
        UserSession.save(app, "u1", "演示用户", "", "demo@example.com")
        EditProfileActivity.start(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        waitUntil { activity.showsText("演示用户") && activity.showsText("demo@example.com") && activity.showsText("u1") }
    }
}
