/*
 * Reads and writes circle posts and comments through NetworkClient's comment API and converts
 * comment DTOs into CirclePost items for display. list picks one endpoint per tab. The mine and
 * reply tabs read the signed-in user id from UserSession and return an empty page without a
 * request when it is blank. Every other tab lists a group subject whose id is "group_" plus the
 * MD5 hex of a fixed title; createPost builds the same subject id, so a post made under a title
 * shows up in that title's list. Reads throw IllegalStateException on a non-success code, while
 * writes return false instead.
 */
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
        // orderBy only reaches the group branch; the mine and reply endpoints are called without
        // it.
        val data = when (tab) {
            TAB_MINE -> {
                val creatorId = UserSession.userId.value
                // This return exits list itself, not just the when branch, so the empty result
                // skips the mapping below.
                if (creatorId.isBlank()) return emptyList<CirclePost>() to false
                api.listBySelfCreate(creatorId, page).let { resp ->
                    if (resp.code != NetworkClient.SUCCESS_CODE) throw IllegalStateException(resp.message.ifEmpty { "加载失败" })
                    resp.data
                }
            }
            TAB_REPLY -> {
                val userId = UserSession.userId.value
                if (userId.isBlank()) return emptyList<CirclePost>() to false
                api.listByReply(userId, page).let { resp ->
                    if (resp.code != NetworkClient.SUCCESS_CODE) throw IllegalStateException(resp.message.ifEmpty { "加载失败" })
                    resp.data
                }
            }
            else -> {
                // For example, tab 1 maps to "吐槽" and gives "group_" followed by 32 lowercase hex
                // digits. Tab 0, and any tab number without its own case, uses "分享".
                val subjectId = "group_${md5(subjectTitleFor(tab))}"
                api.listBySubject(subjectId = subjectId, orderBy = orderBy, page = page).let { resp ->
                    if (resp.code != NetworkClient.SUCCESS_CODE) throw IllegalStateException(resp.message.ifEmpty { "圈子动态加载失败" })
                    resp.data
                }
            }
        }
        // A success with null data is treated as an empty last page rather than an error.
        if (data == null) return emptyList<CirclePost>() to false
        // The index is the item's position within this page and is used only to fill a blank id.
        val posts = data.items.mapIndexed { index, dto -> dto.toCirclePost(index) }
        return posts to data.hasNext
    }

    private fun subjectTitleFor(tab: Int): String = when (tab) {
        TAB_RANT -> "吐槽"
        TAB_FEEDBACK -> "反馈"
        TAB_BOOK_REQ -> "求书"
        else -> "分享"
    }

    private fun md5(input: String): String {
        // Kotlin's toByteArray encodes the title as UTF-8 before hashing, and each of the 16
        // digest bytes becomes two lowercase hex digits.
        val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    /**
     * Public entry to the private mapper, so callers can convert DTOs they got from listBySubject
     * or listReplies.
     */
    fun dtoToCirclePost(dto: CommentItemDto, index: Int): CirclePost = dto.toCirclePost(index)

    /** 按主题 id（漫画讨论用漫画 id）分页拉取评论。 */
    suspend fun listBySubject(subjectId: String, orderBy: String, page: Int): Pair<List<CommentItemDto>, Boolean> {
        val resp = api.listBySubject(subjectId = subjectId, orderBy = orderBy, page = page)
        if (resp.code != NetworkClient.SUCCESS_CODE) throw IllegalStateException(resp.message.ifEmpty { "评论加载失败" })
        // Unlike list, these reads return raw DTOs and leave conversion to the caller.
        val data = resp.data ?: return emptyList<CommentItemDto>() to false
        return data.items to data.hasNext
    }

    /** 分页拉取某条评论下的回复。 */
    suspend fun listReplies(commentId: String, orderBy: String, page: Int): Pair<List<CommentItemDto>, Boolean> {
        val resp = api.listByComment(commentId = commentId, orderBy = orderBy, page = page)
        if (resp.code != NetworkClient.SUCCESS_CODE) throw IllegalStateException(resp.message.ifEmpty { "回复加载失败" })
        val data = resp.data ?: return emptyList<CommentItemDto>() to false
        return data.items to data.hasNext
    }

    /** 分页拉取某个用户（按账号）发布的动态。 */
    suspend fun listByAccount(account: String, page: Int): Pair<List<CirclePost>, Boolean> {
        val resp = api.listByCreate(account = account, page = page)
        if (resp.code != NetworkClient.SUCCESS_CODE) throw IllegalStateException(resp.message.ifEmpty { "加载失败" })
        val data = resp.data ?: return emptyList<CirclePost>() to false
        return data.items.mapIndexed { index, dto -> dto.toCirclePost(index) } to data.hasNext
    }

    /** 发表评论或回复（[replyTo] 为被回复评论的 id）。 */
    suspend fun createComment(
        subjectId: String,
        subjectTitle: String,
        content: String,
        replyTo: String? = null,
        quoteType: String? = null,
        quoteIds: List<String>? = null,
    ): Boolean {
        val resp = api.createComment(
            com.melvalia.funnycomic.data.network.dto.CreateCommentRequest(
                subjectTitle = subjectTitle,
                subjectId = subjectId,
                content = content,
                replyTo = replyTo,
                quoteType = quoteType,
                quoteIds = quoteIds,
            )
        )
        // Only the code is checked; a failed post returns false rather than throwing, unlike the
        // list reads.
        return resp.code == NetworkClient.SUCCESS_CODE
    }

    /** 在圈子分组（分享/吐槽/反馈/求书）下发帖，主题 id 与列表一致为 group_{md5(标题)}。 */
    suspend fun createPost(subjectTitle: String, content: String, quoteType: String?, quoteIds: List<String>?): Boolean =
        createComment("group_${md5(subjectTitle)}", subjectTitle, content, null, quoteType, quoteIds)

    /** 点赞动态（评论）。 */
    suspend fun likePost(commentId: String): Boolean =
        api.likeComment(commentId).code == NetworkClient.SUCCESS_CODE

    /** 删除自己发布的动态或评论。 */
    suspend fun deleteComment(commentId: String): Boolean =
        api.deleteComments(com.melvalia.funnycomic.data.network.dto.DeleteCommentRequest(listOf(commentId))).code == NetworkClient.SUCCESS_CODE

    /** 举报动态；[reasonType] 为举报原因序号，[reasonText] 为补充说明。 */
    suspend fun reportPost(commentId: String, reasonType: Int, reasonText: String): Boolean =
        api.reportComment(com.melvalia.funnycomic.data.network.dto.ReportCommentRequest(commentId, reasonType, reasonText)).code == NetworkClient.SUCCESS_CODE

    private fun CommentItemDto.toCirclePost(index: Int): CirclePost {
        // A quote is kept if it has either an id or a title. Its type becomes a book list when
        // quoteType contains "book" or "list" in any case, so "BookList" and "list" both match;
        // any other type becomes a comic. A non-blank cover path becomes a one-element list with
        // the full URL.
        val references = (quotes ?: emptyList()).filter { it.quoteId.isNotBlank() || it.title.isNotBlank() }.map { ref ->
            CircleReference(
                refType = if (ref.quoteType.contains("book", ignoreCase = true) || ref.quoteType.contains("list", ignoreCase = true)) CircleReference.TYPE_BOOK_LIST else CircleReference.TYPE_COMIC,
                id = ref.quoteId,
                title = ref.title,
                coverUrls = ref.coverPath?.takeIf { it.isNotBlank() }?.let(NetworkClient::buildCoverUrl)?.let { listOf(it) } ?: emptyList(),
                tags = ref.tags,
            )
        }
        // Counts arrive as Long and are capped at Int.MAX_VALUE before toInt, so 3,000,000,000
        // becomes 2,147,483,647 instead of wrapping to a negative number. A blank nickname shows
        // as 漫画同好.
        return CirclePost(
            id = id.ifBlank { "remote-$index" },
            authorAccount = creatorAccount,
            subjectId = subjectId,
            subjectTitle = subjectTitle,
            authorAvatar = creatorAvatarPath,
            authorName = creatorNickname.ifBlank { "漫画同好" },
            authorLevel = levelFor(hot),
            content = content,
            timeAgo = formatTimeAgo(createTime),
            references = references,
            likeCount = likeCount.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
            commentCount = commentCount.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
        )
    }

    /** 把毫秒时间戳格式化为“刚刚/3分钟前/2小时前/3天前/1个月前/1年前”这样的相对时间。 */
    private fun formatTimeAgo(createTime: Long): String {
        // Zero or negative timestamps, and times in the future below, all read as 刚刚.
        if (createTime <= 0L) return "刚刚"
        // 防御性处理：如果时间戳小于 2001-09-09（约 1e12），视为秒级时间戳，转成毫秒。
        val ms = if (createTime < 1_000_000_000_000L) createTime * 1000L else createTime
        val diffMs = System.currentTimeMillis() - ms
        if (diffMs < 0L) return "刚刚"
        // All three units are whole-number divisions of the same difference. So 90 minutes gives
        // minutes 90 and hours 1 and prints 1小时前. Months count as 30 days and years as 365, so 45
        // days prints 1个月前 and 400 days prints 1年前.
        val minutes = diffMs / 60_000L
        val hours = diffMs / 3_600_000L
        val days = diffMs / 86_400_000L
        return when {
            minutes < 1L -> "刚刚"
            minutes < 60L -> "${minutes}分钟前"
            hours < 24L -> "${hours}小时前"
            days < 30L -> "${days}天前"
            days < 365L -> "${days / 30}个月前"
            else -> "${days / 365}年前"
        }
    }

    /** 把热度值映射到 2..5 的认证等级。 */
    private fun levelFor(hot: Double): Int = when {
        // Thresholds are checked from the top down. Hot 500 fails 1000 and matches 300, giving
        // level 4; anything under 80, including negative values, is 2.
        hot >= 1000.0 -> 5
        hot >= 300.0 -> 4
        hot >= 80.0 -> 3
        else -> 2
    }

    companion object {
        /**
         * TAB_HOT and TAB_NEW reuse the values 0 and 1, so when passed to list they select the
         * same groups as TAB_SHARE and TAB_RANT.
         */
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
