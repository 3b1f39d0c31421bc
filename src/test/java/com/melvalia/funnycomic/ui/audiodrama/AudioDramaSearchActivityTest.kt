/*
 * Drives the audio search screen under Robolectric, building a fresh activity for each scenario
 * from the intent that its own start helper would fire. Each test polls the visible texts of one
 * container (hot words, results, history or suggestions) until they match, clicks shown text, and
 * then inspects the next started activity's component and its extra_drama_id. Search history lives
 * in a store that outlives each activity instance, so it is emptied before every test. The first
 * test depends on that store to find its keyword in a second instance's history.
 */
package com.melvalia.funnycomic.ui.audiodrama

import com.melvalia.funnycomic.ui.waitForTexts
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.AudioSearchHistoryStore
import com.melvalia.funnycomic.ui.clickShownText
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Audio search: hot keywords, results with the exact-title match banner, history, and suggestions while typing. */
@Config(qualifiers = PHONE)
class AudioDramaSearchActivityTest : AppTestBase() {

    /**
     * Empties history before each test, so entries from an earlier test can't add chips to
     * cg_history. The history check expects exactly one entry.
     */
    @Before
    fun clearHistory() = AudioSearchHistoryStore.save(app, emptyList())

    /**
     * intentStartedBy captures the intent the real start helper builds, so the activity gets the
     * same extras a caller would send. setup() takes it through create, start and resume.
     */
    private fun open(): AudioDramaSearchActivity = Robolectric.buildActivity(
        AudioDramaSearchActivity::class.java, intentStartedBy { AudioDramaSearchActivity.start(it) }
    ).setup().get()

    /**
     * Lists the visible texts under the view with this id. It serves as the polled value for
     * waitForValue and waitUntil.
     */
    private fun AudioDramaSearchActivity.texts(id: Int) = visibleTexts(findViewById(id))

    @Test
    fun hotKeywordSearchesAndTheMatchBannerOpensTheAlbum() {
        val search = open()
        // The comparison is to an exact ordered list, so an extra, missing or reordered hot word
        // fails the wait.
        waitForValue(listOf("雾城", "樱花", "电台", "青柠")) { search.texts(R.id.cg_hot_words) }
        check(clickShownText(search.findViewById(R.id.cg_hot_words), "雾城"))
        waitForTexts(search, "搜索 \"雾城\" 的结果")
        waitUntil { "雾城侦探·广播剧" in search.texts(R.id.rv_results) }

        val match = search.findViewById<TextView>(R.id.tv_match_title)
        waitUntil { match.isShown && match.text.toString() == "雾城侦探·广播剧" }
        // The click goes to the banner card, not to the title text inside it.
        search.findViewById<View>(R.id.card_match_banner).performClick()
        val detail = shadowOf(search).nextStartedActivity
        assertEquals(AudioDramaDetailActivity::class.java.name, detail.component?.className)
        assertEquals("al1", detail.getStringExtra("extra_drama_id"))

        // The keyword is remembered for the next search screen.
        val again = open()
        // A one-element list is expected because clearHistory emptied the store and only the
        // tapped hot word was searched since.
        waitForValue(listOf("雾城")) { again.texts(R.id.cg_history) }
    }

    @Test
    fun typingSuggestsAlbumsAndAnnouncers() {
        val search = open()
        search.findViewById<EditText>(R.id.et_search).setText("星海")
        // Setting the text alone, with no submit, must fill the suggestion list. The exact list
        // also means no announcer row appears for this input.
        waitForValue(listOf("星海旅人·广播剧")) { search.texts(R.id.rv_associates) }
        check(clickShownText(search.findViewById(R.id.rv_associates), "星海旅人·广播剧"))
        assertEquals("al4", shadowOf(search).nextStartedActivity.getStringExtra("extra_drama_id"))

        // An announcer suggestion searches by that name: the announcer's three albums.
        search.findViewById<EditText>(R.id.et_search).setText("青柠")
        // The announcer suggestion shows two texts, the name and a label, in this order.
        waitForValue(listOf("青柠", "作者")) { search.texts(R.id.rv_associates) }
        check(clickShownText(search.findViewById(R.id.rv_associates), "青柠"))
        // Waits for the results header for the tapped name plus three album titles.
        waitForTexts(search, "搜索 \"青柠\" 的结果", "雾城侦探·广播剧", "星海旅人·广播剧", "深夜电台")
    }
}
