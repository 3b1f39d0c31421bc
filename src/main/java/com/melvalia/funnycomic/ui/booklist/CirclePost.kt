/*
 * Models one entry of a circle feed, which is either a notice or a user post, in a single flat
 * shape. The type field decides which properties carry meaning, and the rest keep their defaults.
 * The companion object holds the type codes and fixed sample lists built from them.
 */
package com.melvalia.funnycomic.ui.booklist

/**
 * Notices fill only id, type and noticeTitle. Posts fill the author, content, reference and
 * counter fields, so a reader should branch on type before using them.
 */
data class CirclePost(
    val id: String,
    /** 帖子类型: 0=普通公告, 1=帖子, 2=置顶公告 */
    val type: Int = TYPE_POST,
    /* ---------- 帖子部分 ---------- */
    val subjectTitle: String = "",
    val subjectId: String = "",
    val authorAccount: String = "",
    val authorAvatar: String = "",
    val authorName: String = "",
    val authorLevel: Int = 1,
    val timeAgo: String = "",
    val content: String = "",
    val references: List<CircleReference> = emptyList(),
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val collectCount: Int = 0,
    val isLiked: Boolean = false,

    /* ---------- 公告部分 ---------- */
    /** 某条一般公告的标题 */
    val noticeTitle: String = ""
) {
    companion object {
        /**
         * The type codes are plain Ints, and nothing here rejects values outside 0 to 2. A
         * TYPE_POST of 1 is also the constructor default.
         */
        const val TYPE_NOTICE = 0
        const val TYPE_POST = 1
        const val TYPE_TOP_NOTICE = 2

        /**
         * Both notices leave every post field at its default, such as empty strings and
         * authorLevel 1. Their explicit zero counters and false isLiked match those defaults.
         */
        val mockNotices = listOf(
            CirclePost(
                id = "n1",
                type = TYPE_NOTICE,
                noticeTitle = "圈子发帖规范与使用指南",
                likeCount = 0,
                commentCount = 0,
                collectCount = 0,
                isLiked = false,
            ),
            CirclePost(
                id = "n2",
                type = TYPE_NOTICE,
                noticeTitle = "本周大家都在讨论的漫画 (8.25 - 8.31)",
                likeCount = 0,
                commentCount = 0,
                collectCount = 0,
                isLiked = false,
            )
        )

        /**
         * The third post passes no references, so its list is empty. The account, avatar and
         * subject fields stay empty strings in all three posts.
         */
        val mockPosts = listOf(
            CirclePost(
                id = "p1",
                type = TYPE_POST,
                authorName = "月下独行",
                authorLevel = 4,
                timeAgo = "2小时前",
                content = "这部真的越看越上头，人物刻画太绝了，\n剧情也一直在反转，每个角色都有自己的执念。\n有没有同样喜欢的朋友？来聊聊你们的看法吧！",
                references = listOf(CircleReference.mockComicRef2),
                likeCount = 156,
                commentCount = 28,
                collectCount = 0,
                isLiked = false
            ),
            CirclePost(
                id = "p2",
                type = TYPE_POST,
                authorName = "椰子汽水",
                authorLevel = 3,
                timeAgo = "5小时前",
                content = "整理了一份我超爱的宝藏漫画书单！\n各种题材都有，都是自己看过觉得真的不错的～\n欢迎大家来看看，有没有你也喜欢的！",
                references = listOf(CircleReference.mockBookListRef1),
                likeCount = 89,
                commentCount = 12,
                collectCount = 0,
                isLiked = false
            ),
            CirclePost(
                id = "p3",
                type = TYPE_POST,
                authorName = "芝士喵",
                authorLevel = 2,
                timeAgo = "8小时前",
                content = "好久没有遇到能让我一口气看到凌晨的漫画了...\n大家最近都在看什么呀？求推荐一些好看的！\n可以是热血、悬疑、恋爱、日常都行～\n一起来分享更多宝藏漫画吧！ （o^^）",
                likeCount = 112,
                commentCount = 46,
                collectCount = 0,
                isLiked = false
            )
        )
    }
}
