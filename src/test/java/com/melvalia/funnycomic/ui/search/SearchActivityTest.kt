/*
 * Runs SearchActivity on AppTestBase and checks the screen by polling with waitUntil for texts and
 * views. The first test submits a space-padded keyword through the IME search action. It waits for
 * the result header, a result row and the match banner with its count, then checks that the
 * keyword is stored trimmed and shown again by a newly opened activity. The second test types
 * partial keywords, clicks the first suggestion row and reads the started intent to check which
 * activity it targets and which id it carries.
 */
package com.melvalia.funnycomic.ui.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.local.SearchHistoryStore
import com.melvalia.funnycomic.ui.author.AuthorWorksActivity
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import com.melvalia.funnycomic.ui.showsText
import com.melvalia.funnycomic.ui.visibleTexts
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Comic search against the stand-in: hot lists, results with the exact-match banner, suggestions, history. */
class SearchActivityTest : AppTestBase() {
    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views can be queried at once.
     */
    private fun open() = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    @Test
    fun searchShowsResultsAndMatchBannerAndIsKeptInHistory() {
        val activity = open()
        // hot keywords and hot comics
        waitUntil { activity.showsText("便利店") && activity.showsText("星海旅人") }

        val et = activity.findViewById<EditText>(R.id.et_search)
        // The spaces around the keyword test trimming: the header, the history store and the
        // history group all expect the keyword without them.
        et.setText(" 雾城 ")
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { activity.showsText("搜索 \"雾城\" 的结果 · 2 部") && activity.showsText("雾城侦探（旧版）") }
        waitUntil { activity.findViewById<View>(R.id.card_match_banner).isShown && activity.showsText("查看(2)") }

        // History is persisted rather than kept on screen only: a second activity opened
        // afterwards reads the stored keyword back into cg_history.
        check(SearchHistoryStore.load(app) == listOf("雾城"))
        val again = open()
        check(visibleTexts(again.findViewById(R.id.cg_history)) == listOf("雾城"))
    }

    @Test
    fun anAuthorSuggestionOpensTheAuthorsWorksAndAComicSuggestionItsDetail() {
        val activity = open()
        val et = activity.findViewById<EditText>(R.id.et_search)
        val suggestions = activity.findViewById<RecyclerView>(R.id.rv_associates)

        et.setText("林")
        waitUntil { activity.showsText("林深") }
        // Row 0 is expected to be the author suggestion, which opens AuthorWorksActivity with
        // author id a1.
        suggestions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity takes the recorded intent off the shadow, so the later call sees
        // only the intent from the second click.
        val author = shadowOf(activity).nextStartedActivity
        check(author.component?.className == AuthorWorksActivity::class.java.name)
        check(author.getStringExtra("extra_author_id") == "a1")

        et.setText("星海")
        waitUntil { activity.showsText("星海旅人") }
        suggestions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        check(detail.component?.className == ComicDetailActivity::class.java.name)
        check(detail.getStringExtra(ComicDetailActivity.EXTRA_COMIC_ID) == "c1")
    }
}
