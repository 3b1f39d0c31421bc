package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.CommentItemDto
import com.melvalia.funnycomic.ui.booklist.CirclePost
import com.melvalia.funnycomic.ui.booklist.CircleReference
import java.security.MessageDigest

/**
 * 圈子动态仓库，封装评论接口的列表调用。
 */
class CircleRepository {
    private val api = NetworkClient.commentApi

    /**
     * 按 [tab] 选择对应的列表接口。
     * tab 4 走 listBySelfCreate 需登录；tab 5 走 listByReply 需登录；其余走 listBySubject + group_{md5(name)}。
     */
    suspend fun list(tab: Int, page: Int, orderBy: String = "hot"): Pair<List<CirclePost>, Boolean> {
        val data = when (tab) {
            TAB_MINE -> {
                val creatorId = UserSession.userId.value
                // Without a logged-in user id no request is made, and an empty page with no next
                // page is returned.
                if (creatorId.isBlank()) return emptyList<CirclePost>() to false
                // Only code 1001 counts as success. Any other code throws with the server message,
                // or with a fallback text if the message is empty.
                api.listBySelfCreate(creatorId, page).let { resp ->
                    if (resp.code != 1001) throw IllegalStateException(resp.message.ifEmpty { "加载失败" })
                    resp.data
                }
            }
            TAB_REPLY -> {
                val userId = UserSession.userId.value
                if (userId.isBlank()) return emptyList<CirclePost>() to false
                api.listByReply(userId, page).let { resp ->
                    if (resp.code != 1001) throw IllegalStateException(resp.message.ifEmpty { "加载失败" })
                    resp.data
                }
            }
            else -> {
                // The subject id is "group_" plus the 32-character lowercase hex MD5 of the tab's
                // title. Tab 0 and any unlisted tab use "分享".
                val subjectId = "group_${md5(subjectTitleFor(tab))}"
                api.listBySubject(subjectId = subjectId, orderBy = orderBy, page = page).let { resp ->
                    if (resp.code != 1001) throw IllegalStateException(resp.message.ifEmpty { "圈子动态加载失败" })
                    resp.data
                }
            }
        }
        // A successful response with null data is treated as an empty last page.
        if (data == null) return emptyList<CirclePost>() to false
        // The index backs the "remote-<index>" id used when an item's id is blank, so such ids are
        // unique only within one page.
        val posts = data.items.mapIndexed { index, dto -> dto.toCirclePost(index) }
        return posts to data.hasNext
    }

    private fun subjectTitleFor(tab: Int): String = when (tab) {
        TAB_NEW -> "吐槽"
        TAB_FEEDBACK -> "反馈"
        TAB_BOOK_REQ -> "求书"
        else -> "分享"
    }

    private fun md5(input: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray())
        // %02x keeps leading zeros, so every byte, negative ones included, yields exactly two
        // characters.
        return digest.joinToString("") { "%02x".format(it) }
    }

    fun dtoToCirclePost(dto: CommentItemDto, index: Int): CirclePost = dto.toCirclePost(index)

    private fun CommentItemDto.toCirclePost(index: Int): CirclePost {
        // Quotes whose id and title are both blank are dropped. A quote counts as a comic unless
        // its type contains "book" or "list", ignoring case.
        val references = (quotes ?: emptyList()).filter { it.quoteId.isNotBlank() || it.title.isNotBlank() }.map { ref ->
            CircleReference(
                isComic = !(ref.quoteType.contains("book", ignoreCase = true) || ref.quoteType.contains("list", ignoreCase = true)),
                targetId = ref.quoteId,
                title = ref.title,
                targetCover = ref.coverPath?.takeIf { it.isNotBlank() }?.let(NetworkClient::buildCoverUrl)?.let { listOf(it) } ?: emptyList(),
                tags = ref.tags,
            )
        }
        return CirclePost(
            id = id.ifBlank { "remote-$index" },
            userId = creatorAccount,
            subjectId = subjectId,
            subjectTitle = subjectTitle,
            subjectBackgroundColor = creatorAvatarPath,
            nickname = creatorNickname.ifBlank { "漫画同好" },
            verifyLevel = levelFor(hot),
            content = content,
            timeAgo = formatTimeAgo(createTime),
            references = references,
            likeCount = likeCount.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
            commentCount = commentCount.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
        )
    }

    /** 把毫秒时间戳格式化为“刚刚/3分钟前/2小时前/3天前/1个月前/1年前”这样的相对时间。 */
    private fun formatTimeAgo(createTime: Long): String {
        if (createTime <= 0L) return "刚刚"
        // 防御性处理：如果时间戳小于 2001-09-09（约 1e12），视为秒级时间戳，转成毫秒。
        val ms = if (createTime < 1_000_000_000_000L) createTime * 1000L else createTime
        val diffMs = System.currentTimeMillis() - ms
        if (diffMs < 0L) return "刚刚"
        val minutes = diffMs / 60_000L
        val hours = diffMs / 3_600_000L
        val days = diffMs / 86_400_000L
        return when {
            minutes < 1L -> "刚刚"
            minutes < 60L -> "${minutes}分钟前"
            hours < 24L -> "${hours}小时前"
            days < 30L -> "${days}天前"
            // Months and years are whole 30-day and 365-day blocks, so 45 days gives "1个月前" and
            // 400 days gives "1年前".
            days < 365L -> "${days / 30}个月前"
            else -> "${days / 365}年前"
        }
    }

    /** 把热度值映射到 2..5 的认证等级。 */
    private fun levelFor(hot: Double): Int = when {
        hot >= 1000.0 -> 5
        hot >= 300.0 -> 4
        hot >= 80.0 -> 3
        else -> 2
    }

    companion object {
        const val TAB_HOT = 0
        const val TAB_NEW = 1
        const val TAB_SHARE = 0
        const val TAB_RANT = 1
        const val TAB_FEEDBACK = 2
        const val TAB_BOOK_REQ = 3
        const val TAB_MINE = 4
        const val TAB_REPLY = 5
    }
}
