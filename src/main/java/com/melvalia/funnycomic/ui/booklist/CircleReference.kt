/*
 * Models something a circle post can reference: either a whole book list or a single comic, told
 * apart by refType. Fields that do not apply to the chosen kind keep their empty or zero defaults.
 * The companion holds the two type codes and four sample instances, two of each kind.
 */
package com.melvalia.funnycomic.ui.booklist

/**
 * As the samples show, book-list references fill authorName, dateInfo, several coverUrls and
 * comicCount. Comic references fill tags, latestChapter and a one-element coverUrls.
 */
data class CircleReference(
    val refType: Int,          // 0=书单引用, 1=漫画引用
    val id: String,
    val title: String,
    val authorName: String = "",
    val dateInfo: String = "",
    val coverUrls: List<String> = emptyList(),
    val comicCount: Int = 0,
    val tags: String = "",
    val latestChapter: String = ""
) {
    companion object {
        /**
         * These codes match the 0/1 values noted beside refType.
         */
        const val TYPE_BOOK_LIST = 0
        const val TYPE_COMIC = 1

        /**
         * comicCount is set apart from the cover list rather than derived from it: this sample has
         * 3 covers but 8 comics.
         */
        val mockBookListRef1 = CircleReference(
            refType = TYPE_BOOK_LIST,
            id = "bl1",
            title = "高手漫画推荐合集",
            authorName = "爱吃星星",
            dateInfo = "8月 24 号",
            coverUrls = listOf(
                "https://images.unsplash.com/photo-1611162617474-5b21e879e113?w=400",
                "https://images.unsplash.com/photo-1612036782180-6f0b6cd846fe?w=400",
                "https://images.unsplash.com/photo-1618336753974-aae8e04506aa?w=400"
            ),
            comicCount = 8
        )

        val mockBookListRef2 = CircleReference(
            refType = TYPE_BOOK_LIST,
            id = "bl2",
            title = "热血番必看精选",
            authorName = "云朵拿铁",
            dateInfo = "8月 20 号",
            coverUrls = listOf(
                "https://images.unsplash.com/photo-1578632767115-351597cf2477?w=400",
                "https://images.unsplash.com/photo-1613376023733-0a73315d9b06?w=400",
                "https://images.unsplash.com/photo-1606603696920-0e14a0c7d5d3?w=400",
                "https://images.unsplash.com/photo-1763732397765-67fb3a50f1b6?w=400"
            ),
            comicCount = 12
        )

        /**
         * Comic samples leave authorName, dateInfo and comicCount at their defaults, and tags
         * joins genres with a full-width bar.
         */
        val mockComicRef1 = CircleReference(
            refType = TYPE_COMIC,
            id = "c1",
            title = "我独自升级",
            coverUrls = listOf("https://images.unsplash.com/photo-1769874825261-ef30d63f6817?w=400"),
            tags = "热血｜玄幻",
            latestChapter = "第198话"
        )

        val mockComicRef2 = CircleReference(
            refType = TYPE_COMIC,
            id = "c2",
            title = "一人之下",
            coverUrls = listOf("https://images.unsplash.com/photo-1763732397765-67fb3a50f1b6?w=400"),
            tags = "热血｜异能",
            latestChapter = "第134话"
        )
    }
}
