package com.melvalia.funnycomic.ui.reader

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.ad.AdManager
import com.melvalia.funnycomic.db.AppDatabase
import com.melvalia.funnycomic.ui.intentStartedBy
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The reader: a chapter's decrypted image list becomes its pages, next chapter, saved progress, the reward gate. */
class ReaderActivityTest : AppTestBase() {
    private fun open(comicId: String, chapterId: String): ReaderActivity {
        val intent = intentStartedBy { ReaderActivity.start(it, comicId, chapterId, "title-$comicId", "") }
        return Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get()
    }

    private fun ReaderActivity.chapterTitle() = findViewById<TextView>(R.id.tvChapterTitle).text.toString()

    @Test
    fun readsTheChapterPagesGoesToTheNextChapterAndSavesProgress() {
        // the stand-in's ad config turns the global ad switch off, so no reward dialog may stop reading
        waitUntil { AdManager.initSuccess }
        check(!AdManager.globalShow)

        val reader = open("c5", "c5-1")
        val pages = ViewModelProvider(reader)[ReaderViewModel::class.java].pages
        waitUntil { reader.chapterTitle() == "第1话 招新" }
        val first = pages.value!!.filter { it.chapterId == "c5-1" }
        check(first.size == 3 && first.all { it.imageUrl.contains("/res/") }) { first }
        check(reader.findViewById<TextView>(R.id.tvPageIndicator).text == "1/3")

        reader.findViewById<View>(R.id.btnNextChapter).performClick()
        waitUntil { reader.chapterTitle() == "第2话 观星" }
        val db = AppDatabase.getInstance(app)
        waitUntil {
            runBlocking { db.readingProgressDao().getProgress("c5")?.chapterId == "c5-2" && db.historyDao().getLatestByComic("c5")?.chapterId == "c5-2" }
        }
        check(reader.supportFragmentManager.findFragmentByTag("TwoButtonDialog") == null)
    }

    @Test
    fun anUnreadableNextChapterIsNotOpened() {
        val reader = open("c3", "c3-3")
        waitUntil { reader.chapterTitle() == "第3话 证词" }
        reader.findViewById<View>(R.id.btnNextChapter).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "该章节数据修复中" }
        check(reader.chapterTitle() == "第3话 证词")
        check(ViewModelProvider(reader)[ReaderViewModel::class.java].pages.value!!.none { it.chapterId == "c3-4" })
    }
}
