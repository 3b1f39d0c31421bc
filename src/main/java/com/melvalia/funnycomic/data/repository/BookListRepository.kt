/*
 * Wraps the book list API service from NetworkClient. Each method builds a request DTO, awaits the
 * suspend call, and turns a non-success code into an IllegalStateException carrying the server
 * message or a fixed fallback. Paged queries go through checkSuccess, map each DTO with
 * toBookListItem and return the items paired with hasNext. After a successful create, a locally
 * built item is put at the head of the companion's cachedPendingBookLists, which every instance
 * shares. Write calls use checkVoid, which checks only the code and ignores the payload.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.network.BookListApiService
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.ApiResponse
import com.melvalia.funnycomic.data.network.dto.BookListDetailDto
import com.melvalia.funnycomic.data.network.dto.BookListItemDto
import com.melvalia.funnycomic.data.network.dto.CreateBookListRequest
import com.melvalia.funnycomic.data.network.dto.DeleteBookListRequest
import com.melvalia.funnycomic.data.network.dto.EditBookListRequest
import com.melvalia.funnycomic.data.network.dto.ListByQueryRequest
import com.melvalia.funnycomic.data.network.dto.ReportBookListRequest
import com.melvalia.funnycomic.data.network.dto.SearchBookListRequest
import com.melvalia.funnycomic.ui.booklist.BookListItem

/** 把书单 DTO 转为界面使用的书单条目。 */
fun BookListItemDto.toBookListItem(isOwner: Boolean = false): BookListItem = BookListItem(
    id = id,
    coverUrl = NetworkClient.buildCoverUrl(coverPath ?: ""),
    title = title,
    description = desc ?: "",
    authorAvatarUrl = "",
    authorName = creatorNickname ?: "",
    isVerified = false,
    collectCount = formatBookListCount(collectCount),
    comicCount = comicCount,
    thumbUrls = if (coverPath.isNullOrEmpty()) emptyList() else listOf(NetworkClient.buildCoverUrl(coverPath)),
    createdAt = 0L,
    isPublic = true,
    isOwner = isOwner,
)

/**
 * Counts from 10000 up are shown in units of 万 with one decimal, so 12345 becomes "1.2万" (12345 /
 * 10000.0 = 1.2345), while 9999 stays "9999".
 */
fun formatBookListCount(count: Long): String = when {
    count >= 10000L -> "%.1f万".format(count / 10000.0)
    else -> count.toString()
}

/**
 * 书单仓库 — 封装书单相关的所有对外 API 调用
 */
class BookListRepository {
    /**
     * Taken once per repository from NetworkClient; every method below goes through this one
     * service.
     */
    private val api: BookListApiService = NetworkClient.bookListApi

    /** 发布书单，并放入待审核缓存 */
    suspend fun create(title: String, description: String, comics: List<Comic>, isPublic: Boolean) {
        // publicStatus is encoded as 1 for public and 0 for private; only the comic ids are sent,
        // in the order of the given list.
        val request = CreateBookListRequest(
            title = title,
            desc = description,
            publicStatus = if (isPublic) 1 else 0,
            comicIds = comics.map { it.id }
        )
        val response = api.createBookList(request)
        if (response.code != NetworkClient.SUCCESS_CODE) {
            throw IllegalStateException(response.message.ifEmpty { "创建失败" })
        }
        // Runs only after the success check, so a failed create throws and leaves the cache
        // untouched. The new item is prepended, so the newest pending list comes first. Its id is
        // empty if the response has no data, its cover is the first comic's, and up to three comic
        // covers become thumbnails. The four positional arguments after description fill the next
        // constructor parameters in order with empty strings, false and "0".
        cachedPendingBookLists = listOf(
            BookListItem(
                id = response.data?.id ?: "",
                coverUrl = comics.firstOrNull()?.coverUrl ?: "",
                title = title,
                description = description,
                "",
                "",
                false,
                "0",
                comicCount = comics.size,
                thumbUrls = comics.take(3).map { it.coverUrl },
                isPublic = isPublic,
                isOwner = true
            )
        ) + cachedPendingBookLists
    }

    /** 编辑书单（漫画列表为空时不修改漫画） */
    suspend fun edit(bookListId: String, title: String, description: String, isPublic: Boolean, comics: List<Comic>) {
        val request = EditBookListRequest(
            bookListId = bookListId,
            title = title,
            desc = description,
            publicStatus = if (isPublic) 1 else 0,
            comicIds = if (comics.isEmpty()) null else comics.map { it.id }
        )
        // Any success code is enough; the response payload is not read.
        checkVoid(api.editBookList(request))
    }

    /** 删除书单（批量） */
    suspend fun delete(ids: Set<String>) {
        // The set becomes a list, so each id is sent once, all in a single batch request.
        checkVoid(api.deleteBookLists(DeleteBookListRequest(bookListIds = ids.toList())))
    }

    /** 获取书单详情 */
    suspend fun getDetail(bookListId: String): BookListDetailDto {
        // Throws both on a non-success code and on a success with no data, so callers get either a
        // detail object or an exception.
        return checkSuccess(api.getDetail(bookListId))
    }

    // ============ 列表查询 ============

    /** 查询所有书单 */
    suspend fun listByQuery(orderBy: String, page: Int): Pair<List<BookListItem>, Boolean> {
        // The same three steps recur in every list and search method: call, checkSuccess, then map
        // the items. A null item list yields an empty page rather than an error.
        val resp = api.listByQuery(ListByQueryRequest(orderBy, page))
        val data = checkSuccess(resp)
        val items = data.items.orEmpty().map { it.toBookListItem() }
        return items to data.hasNext
    }

    /** 自己创建的书单 */
    suspend fun listBySelfCreate(userId: String, page: Int): Pair<List<BookListItem>, Boolean> {
        val resp = api.listBySelfCreate(userId, page)
        val data = checkSuccess(resp)
        // Only lists the user created are mapped with isOwner set to true.
        val items = data.items.orEmpty().map { it.toBookListItem(isOwner = true) }
        return items to data.hasNext
    }

    /** 他人创建的书单 */
    suspend fun listByCreate(account: String, page: Int): Pair<List<BookListItem>, Boolean> {
        val resp = api.listByCreate(account, page)
        val data = checkSuccess(resp)
        val items = data.items.orEmpty().map { it.toBookListItem() }
        return items to data.hasNext
    }

    /** 自己收藏的书单 */
    suspend fun listBySelfCollect(userId: String, page: Int): Pair<List<BookListItem>, Boolean> {
        val resp = api.listBySelfCollect(userId, page)
        val data = checkSuccess(resp)
        val items = data.items.orEmpty().map { it.toBookListItem() }
        return items to data.hasNext
    }

    /** 他人收藏的书单 */
    suspend fun listByCollect(account: String, page: Int): Pair<List<BookListItem>, Boolean> {
        val resp = api.listByCollect(account, page)
        val data = checkSuccess(resp)
        val items = data.items.orEmpty().map { it.toBookListItem() }
        return items to data.hasNext
    }

    // ============ 搜索 ============

    suspend fun search(key: String, page: Int): Pair<List<BookListItem>, Boolean> {
        val resp = api.searchBookLists(SearchBookListRequest(key, page))
        val data = checkSuccess(resp)
        val items = data.items.orEmpty().map { it.toBookListItem() }
        return items to data.hasNext
    }

    // ============ 交互 ============

    suspend fun collect(bookListId: String) {
        checkVoid(api.collectBookList(bookListId))
    }

    suspend fun cancelCollect(bookListId: String) {
        checkVoid(api.cancelCollectBookList(bookListId))
    }

    suspend fun like(bookListId: String) {
        checkVoid(api.likeBookList(bookListId))
    }

    suspend fun report(bookListId: String, reportType: Int, content: String?) {
        // A null content is sent as an empty string.
        checkVoid(api.reportBookList(ReportBookListRequest(bookListId, reportType, content.orEmpty())))
    }

    // ============ 内部工具 ============

    private fun <T> checkSuccess(resp: ApiResponse<T>): T {
        // Shared by every paged read. A bad code throws with the server message, or 请求失败 when that
        // message is empty, and a null data payload throws 数据为空 even when the code is a success.
        if (resp.code != NetworkClient.SUCCESS_CODE) {
            throw IllegalStateException(resp.message.ifEmpty { "请求失败" })
        }
        return resp.data ?: throw IllegalStateException("数据为空")
    }

    /**
     * Used for calls with no useful payload, so a success response with null data passes.
     */
    private fun checkVoid(resp: ApiResponse<*>) {
        if (resp.code != NetworkClient.SUCCESS_CODE) {
            throw IllegalStateException(resp.message.ifEmpty { "请求失败" })
        }
    }

    /**
     * Companion state lives for the whole process and is shared by all repository instances; the
     * setters are private, so only code in this class can replace the lists.
     */
    companion object {
        var cachedMyBookLists: List<BookListItem> = emptyList()
            private set
        var cachedPendingBookLists: List<BookListItem> = emptyList()
            private set
    }

}
