package com.melvalia.funnycomic.ui.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.melvalia.funnycomic.databinding.ActivityCategoryBinding

/**
 * 漫画分类浏览页（首页快捷入口“分类”），内容由 CategoryFragment 提供。
 */
class CategoryActivity : AppCompatActivity() {

    companion object {
        private const val TAG_CATEGORY = "category"

        fun start(context: Context) {
            context.startActivity(Intent(context, CategoryActivity::class.java))
        }
    }

    private lateinit var binding: ActivityCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment pads its own top bar by the status bar height.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        binding = ActivityCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation the FragmentManager has already restored the fragment.
        if (supportFragmentManager.findFragmentByTag(TAG_CATEGORY) == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.categoryFragmentContainer.id, CategoryFragment(), TAG_CATEGORY)
                .commit()
        }
    }
}
