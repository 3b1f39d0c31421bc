package com.melvalia.funnycomic

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.splash.SplashActivity
import com.melvalia.funnycomic.ui.visibleTexts
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start on its host (`mvn -Pstart test`): Robolectric creates the app, the launcher
 * starts SplashActivity, which hands on to MainActivity; the screen that shows is printed with its
 * texts and drawn to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestBase() {
    @Test
    fun start() {
        println("backend stand-in at ${server.baseUrl()}")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        var next: Intent? = null
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val main = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
        // the home tab's data comes in from the stand-in
        waitUntil(30_000) { main.showsText("星海旅人") }
        println("screen: ${main.javaClass.name}")
        visibleTexts(main.window.decorView).forEach { println("  $it") }
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
