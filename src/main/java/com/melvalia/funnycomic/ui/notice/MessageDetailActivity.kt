/*
 * Displays one message's title, body and time, read from the launching Intent's extras under the
 * companion keys. The layout draws behind a transparent status bar, and an insets listener keeps
 * the top bar below it.
 */
package com.melvalia.funnycomic.ui.notice

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import com.melvalia.funnycomic.databinding.ActivityMessageDetailBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageDetailActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_CONTENT = "extra_content"
        const val EXTRA_TIME = "extra_time"
    }

    private lateinit var binding: ActivityMessageDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content extend under the status bar; the insets listener below adds the matching
        // top padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // Dark status bar icons, for use over a light top bar.
            isAppearanceLightStatusBars = true
        }
        binding = ActivityMessageDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Top padding is status bar height plus 8 dp, e.g. a 66 px bar at density 2.75 gives
            // 66 + 22 = 88 px.
            binding.topBar.updatePadding(top = statusBarHeight + dpToPx(8))
            insets
        }

        binding.btnBack.setOnClickListener { finish() }

        // Missing extras show as empty text rather than failing.
        binding.tvTitle.text = intent.getStringExtra(EXTRA_TITLE) ?: ""
        binding.tvContent.text = intent.getStringExtra(EXTRA_CONTENT) ?: ""

        val time = intent.getLongExtra(EXTRA_TIME, 0L)
        // A missing or non-positive time leaves the field blank; otherwise the epoch-millisecond
        // value is formatted in the device's default time zone.
        binding.tvTime.text = if (time > 0) {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            sdf.format(Date(time))
        } else ""
    }

    /**
     * Truncates toward zero, so fractional pixels are dropped.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
