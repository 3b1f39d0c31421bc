package com.melvalia.funnycomic.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melvalia.funnycomic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Every binding class inflates its layout: bind() throws when a layout loses a bound view or gives
 * it another type, and inflation throws when a resource the layout uses is missing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_FunnyComic)
        val inflater = LayoutInflater.from(context)
        val pkg = javaClass.`package`!!.name
        // the compiled classes dir that holds the binding classes (test-classes holds this package too)
        val dir = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/') + "/ActivityAdTaskBinding.class")!!.toURI()).parentFile
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        assertEquals("binding classes in the build", 167, names.size)

        val failures = names.mapNotNull { name ->
            val cls = Class.forName("$pkg.$name")
            try {
                val parent = FrameLayout(context)
                val three = cls.methods.find { it.name == "inflate" && it.parameterCount == 3 }
                if (three != null) three.invoke(null, inflater, parent, false)
                else cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                null
            } catch (e: Throwable) {
                var cause: Throwable = e
                while (cause.cause != null) cause = cause.cause!!
                "$name: ${cause.javaClass.simpleName}: ${cause.message}"
            }
        }
        assertTrue(failures.joinToString("\n", "${failures.size} bindings fail:\n"), failures.isEmpty())
    }
}
