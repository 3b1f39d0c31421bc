/*
 * Shows a three-column grid of comics passed in through the launching intent, under a title taken
 * from the same intent. Callers use start, which stores the title and an ArrayList copy of the
 * list as extras. onCreate reads them back and uses an empty title or an empty list if either is
 * missing. The window draws edge to edge, so an insets listener pads the top bar below the status
 * bar and the grid above the navigation bar. Tapping a cell opens the detail screen with that
 * comic's id.
 */
package com.melvalia.funnycomic.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.databinding.ActivityRecommendMoreBinding
import com.melvalia.funnycomic.ui.common.adapter.ComicGridAdapter
import com.melvalia.funnycomic.ui.common.decoration.GridHorizontalSpacingDecoration
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity

class RecommendMoreActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRecommendMoreBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 启用边到边
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        binding = ActivityRecommendMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 处理状态栏和导航栏 insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            
            // Top padding is the status bar height plus 8dp; a 63px status bar at density 2.625
            // gives 63 + 21 = 84px, while the side and bottom padding from the layout are kept.
            binding.topBar.setPadding(
                binding.topBar.paddingLeft,
                statusBarHeight + 8.dp(),
                binding.topBar.paddingRight,
                binding.topBar.paddingBottom
            )
            
            binding.rvComics.setPadding(
                binding.rvComics.paddingLeft,
                binding.rvComics.paddingTop,
                binding.rvComics.paddingRight,
                navigationBarHeight
            )
            insets
        }

        binding.btnBack.setOnClickListener { finish() }

        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        binding.tvTopTitle.text = title

        @Suppress("DEPRECATION")
        val comics = intent.getParcelableArrayListExtra<Comic>(EXTRA_COMICS).orEmpty()

        val adapter = ComicGridAdapter(comics) { comic ->
            ComicDetailActivity.start(this, comic.id)
        }
        val rv = binding.rvComics
        rv.layoutManager = GridLayoutManager(this, 3)
        rv.adapter = adapter
        // The spacing decoration is added only when the list has no decoration yet, so it is never
        // stacked twice.
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(GridHorizontalSpacingDecoration(35))
        }
    }

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_COMICS = "extra_comics"

        fun start(context: Context, title: String, comics: List<Comic>) {
            val intent = Intent(context, RecommendMoreActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                // The extra API takes an ArrayList, so any List passed in is copied into one.
                putParcelableArrayListExtra(EXTRA_COMICS, ArrayList(comics))
            }
            context.startActivity(intent)
        }
    }

    /**
     * Converts dp to pixels and truncates the result; 8 at density 1.33 gives 10.64, stored as 10.
     */
    private fun Int.dp(): Int = (this * resources.displayMetrics.density).toInt()
}
