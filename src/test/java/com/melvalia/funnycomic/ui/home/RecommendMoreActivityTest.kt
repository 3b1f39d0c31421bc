/*
 * Checks that RecommendMoreActivity shows the comics carried in its launch intent, even after that
 * intent is written to a Parcel and read back, and that tapping a grid item starts
 * ComicDetailActivity with that comic's id.
 */
package com.melvalia.funnycomic.ui.home

import android.content.Intent
import android.os.Parcel
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.AppTestBase
import com.melvalia.funnycomic.R
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.ui.detail.ComicDetailActivity
import com.melvalia.funnycomic.ui.intentStartedBy
import com.melvalia.funnycomic.ui.showsText
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The "more" grid shows the group's comics that travel in its intent; a tap opens the comic's detail. */
class RecommendMoreActivityTest : AppTestBase() {
    @Test
    fun showsTheComicsOfItsIntent() {
        // Two comics are sent so that the tap at adapter position 1 must pick the second one, c4,
        // and not the first.
        val comics = listOf(Comic("c1", "星海旅人", "", tags = "冒险"), Comic("c4", "龙骨少年", ""))
        val sent = intentStartedBy { RecommendMoreActivity.start(it, "人气推荐", comics) }
        // the intent crosses a process boundary as a parcel
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The extras class loader is set to the one that loaded Comic, so the activity can
        // unparcel the Comic list from the re-read intent.
        val intent = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(Comic::class.java.classLoader) }
        parcel.recycle()

        val activity = Robolectric.buildActivity(RecommendMoreActivity::class.java, intent).setup().get()
        check(activity.showsText("人气推荐") && activity.showsText("星海旅人") && activity.showsText("龙骨少年"))
        activity.findViewById<RecyclerView>(R.id.rv_comics).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        check(next.component?.className == ComicDetailActivity::class.java.name)
        check(next.getStringExtra(ComicDetailActivity.EXTRA_COMIC_ID) == "c4")
    }
}
