/*
 * Saves a session for user u1, starts EditProfileActivity through its start method and waits for
 * the saved nickname, email and id to be shown.
 */
package com.melvalia.funnycomic.ui.profile

import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.ui.waitForTexts
import com.melvalia.funnycomic.ui.intentStartedBy
import org.junit.Test
import org.robolectric.Robolectric

/** Edit profile shows the signed-in user's nickname, id and email. */
class EditProfileActivityTest : AppTestBase() {
    @Test
    fun showsUser() {
        // Saved before the activity is built, so the screen finds a signed-in session from the
        // start.
        UserSession.save(app, "u1", "演示用户", "", "demo@example.com")
        val intent = intentStartedBy { EditProfileActivity.start(it) }
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        waitForTexts(activity, "演示用户", "demo@example.com", "u1")
    }
}
