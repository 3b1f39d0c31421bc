/*
 * Fetches comic, chapter, category and homepage data through the NetworkClient API handles and
 * turns the responses into app models. Every public suspend method follows one path: call one
 * endpoint, reject the response unless its code equals NetworkClient.SUCCESS_CODE and data is
 * present, then sort or map the payload. All of this runs inside runCatching, so callers receive a
 * Result instead of an exception. Paged lists become ComicPageResult or AuthorWorksResult,
 * homepage sections become HomeGroup lists, and list items pass through the toComic extensions,
 * which use buildComicTags for their tag text. The repository holds only read-only references, so
 * its methods may be called in any order.
 */
package com.melvalia.funnycomic.data.repository

import com.melvalia.funnycomic.data.model.BannerItem
import com.melvalia.funnycomic.data.model.ChapterItem
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.network.NetworkClient
import com.melvalia.funnycomic.data.network.dto.CategoryItemDto
import com.melvalia.funnycomic.data.network.dto.ComicDetailDto
import com.melvalia.funnycomic.data.network.dto.ComicItemDto
import com.melvalia.funnycomic.data.network.dto.ComicUpdateDto
import com.melvalia.funnycomic.data.network.dto.HomeTabDto
import com.melvalia.funnycomic.util.AppLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ComicRepository {
    /**
     * These API handles are read once from NetworkClient when the repository is built; each method
     * reaches the business, homepage or category endpoints through one of them.
     */
    private val api = NetworkClient.businessApi
    private val homepageApi = NetworkClient.homepageApi
    private val categoryApi = NetworkClient.categoryApi

    suspend fun getComicDetail(comicId: String): Result<ComicDetailDto> {
        return runCatching {
            val resp = api.getComicDetail(comicId)
            // error() throws IllegalStateException carrying the server message, or the fixed
            // fallback text when that message is empty. runCatching turns it, like any network
            // exception, into Result.failure. Because error() never returns, resp.data is known to
            // be non-null below. The same guard is repeated in every fetch method.
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取漫画详情失败" })
            }
            resp.data
        }
    }

    suspend fun getComicUpdate(comicId: String): Result<ComicUpdateDto> {
        return runCatching {
            val resp = api.getComicUpdate(comicId)
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取漫画更新信息失败" })
            }
            resp.data
        }
    }

    suspend fun getChapters(comicId: String): Result<List<ChapterItem>> {
        return runCatching {
            val resp = api.getChapters(comicId)
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取章节列表失败" })
            }
            // Chapters are ordered by ascending sort before mapping, so the list order does not
            // depend on the order the server sends.
            resp.data.sortedBy { it.sort }.map { chapter ->
                ChapterItem(
                    id = chapter.id,
                    title = chapter.title,
                    date = if (chapter.publishTime > 0) {
                        // publishTime is taken as epoch milliseconds and shown as two-digit
                        // year-month-day in the default time zone. A value of 0 or below yields an
                        // empty date instead of a 1970 date.
                        SimpleDateFormat("yy-MM-dd", Locale.getDefault()).format(Date(chapter.publishTime))
                    } else {
                        ""
                    },
                    isReadable = chapter.isReadable
                )
            }
        }
    }

    suspend fun getComicsByAuthor(authorId: String, page: Int): Result<AuthorWorksResult> {
        return runCatching {
            val resp = api.getComicsByAuthor(authorId = authorId, page = page)
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取作者作品失败" })
            }
            AuthorWorksResult(
                items = resp.data.items.orEmpty().map { it.toComic() },
                hasNext = resp.data.hasNext,
                total = if (resp.data.total > 0) resp.data.total else resp.data.count
            )
        }
    }

    suspend fun getComicsByTag(tagId: String, page: Int): Result<ComicPageResult> {
        return runCatching {
            val resp = api.getComicsByTag(tagId = tagId, page = page)
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取标签漫画失败" })
            }
            ComicPageResult(
                items = resp.data.items.orEmpty().map { it.toComic() },
                hasNext = resp.data.hasNext,
                total = if (resp.data.total > 0) resp.data.total else resp.data.count
            )
        }
    }

    suspend fun getCategoryList(): Result<List<CategoryItemDto>> {
        return runCatching {
            val resp = NetworkClient.categoryApi.getCategoryList()
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取分类列表失败" })
            }
            resp.data
        }
    }

    /**
     * These filter arguments go to the category API rather than the business API; finishedStatus
     * and orderBy are passed through unchanged.
     */
    suspend fun getComicsByFilter(
        categoryId: String,
        orderBy: String,
        finishedStatus: Int,
        page: Int
    ): Result<ComicPageResult> {
        return runCatching {
            val resp = categoryApi.getComicsByFilter(
                categoryId = categoryId,
                orderBy = orderBy,
                finishedStatus = finishedStatus,
                page = page
            )
            // Logs the message and code before the success check, so failed filter responses are
            // logged as well.
            AppLog.i("分类筛选", "分类筛选： ${resp.message} ${resp.code}")
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取漫画列表失败" })
            }
            ComicPageResult(
                items = resp.data.items.orEmpty().map { it.toComic() },
                hasNext = resp.data.hasNext,
                total = if (resp.data.total > 0) resp.data.total else resp.data.count
            )
        }
    }

    suspend fun getComicsByCategory(categoryId: String, page: Int): Result<ComicPageResult> {
        return runCatching {
            val resp = api.getComicsByCategory(categoryId = categoryId, page = page)
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取分类漫画失败" })
            }
            ComicPageResult(
                items = resp.data.items.orEmpty().map { it.toComic() },
                hasNext = resp.data.hasNext,
                total = if (resp.data.total > 0) resp.data.total else resp.data.count
            )
        }
    }

    suspend fun getHomeBanners(): Result<List<BannerItem>> {
        return runCatching {
            val resp = homepageApi.getBanners()
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取首页 Banner 失败" })
            }
            // Banners are ordered by ascending sort, and the subtitle is left empty for every
            // banner built here.
            resp.data
                .sortedBy { it.sort }
                .map {
                    BannerItem(
                        title = it.title,
                        subtitle = "",
                        imageUrl = it.bannerUrl,
                        relationType = it.relationType,
                        relationId = it.relationId
                    )
                }
        }
    }

    suspend fun getHomeTabs(): Result<List<HomeTabDto>> {
        return runCatching {
            val resp = homepageApi.getTabs()
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取首页 Tab 失败" })
            }
            // Tabs are returned ordered by ascending sort.
            resp.data.sortedBy { it.sort }
        }
    }

    suspend fun getHomeGroups(tabId: String): Result<List<HomeGroup>> {
        return runCatching {
            val resp = homepageApi.getGroupsByTab(tabId = tabId)
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取首页分组失败" })
            }
            // Groups keep the server order; a null comics list becomes an empty group rather than
            // a failure.
            resp.data.map { group ->
                HomeGroup(
                    title = group.groupName,
                    comics = group.comics.orEmpty().map { it.toComic() }
                )
            }
        }
    }

    suspend fun getNewComicsByDate(): Result<List<HomeGroup>> {
        return runCatching {
            val resp = homepageApi.getNewComicsByDate()
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取新上架漫画失败" })
            }
            // The response maps a date key to that day's comics. Entries are ordered by key string
            // descending, so with zero-padded, year-first keys the newest day comes first. Sorting
            // and mapping run on Dispatchers.Default, off the caller's thread.
            withContext(Dispatchers.Default) {
                resp.data.entries
                    .sortedByDescending { it.key }
                    .map { (date, comics) ->
                        HomeGroup(
                            title = date,
                            comics = comics.orEmpty().map { it.toComic() }
                        )
                    }
            }
        }
    }

    /**
     * Works like getNewComicsByDate but against the updated-comics endpoint, yielding one
     * HomeGroup per date key with the largest key first.
     */
    suspend fun getUpdatedComicsByDate(): Result<List<HomeGroup>> {
        return runCatching {
            val resp = homepageApi.getUpdatedComicsByDate()
            if (resp.code != NetworkClient.SUCCESS_CODE || resp.data == null) {
                error(resp.message.ifEmpty { "获取更新漫画失败" })
            }
            // 在后台线程执行排序和映射
            withContext(Dispatchers.Default) {
                resp.data.entries
                    .sortedByDescending { it.key }
                    .map { (date, comics) ->
                        HomeGroup(
                            title = date,
                            comics = comics.orEmpty().map { it.toComic() }
                        )
                    }
            }
        }
    }

    /**
     * Tag text merges category names, then tag display names, trims them, drops blanks and keeps
     * the first two joined by a full-width bar. For example, categories [Action] and tags [" ",
     * Funny, Daily] give "Action｜Funny". Unlike buildComicTags, duplicates are not removed.
     */
    fun ComicDetailDto.toComic(): Comic {
        val platformCategories = categories.orEmpty().map { it.name }
        val customTags = tags.orEmpty().map { it.displayName }
        return Comic(
            id = id,
            title = title,
            coverUrl = NetworkClient.buildCoverUrl(cover),
            tags = (platformCategories + customTags)
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .take(2)
                .joinToString("｜")
        )
    }

    private fun ComicDetailDto.toBannerItem(): BannerItem {
        return BannerItem(
            title = title,
            subtitle = if (latestChapterTitle.isNotEmpty()) "更新至 $latestChapterTitle" else publishStatus,
            imageUrl = NetworkClient.buildCoverUrl(cover)
        )
    }

    /**
     * Author text uses announcers when that string is non-empty and falls back to authors
     * otherwise. albumSort becomes the latest chapter number, and a null latestChapterTitle
     * becomes empty.
     */
    fun ComicItemDto.toComic(): Comic {
        val tagsText = buildComicTags(categories, tags)
        return Comic(
            id = id,
            title = title,
            coverUrl = NetworkClient.buildCoverUrl(coverPath),
            tags = tagsText,
            author = "作者：${if (announcers.isNotEmpty()) announcers else authors}",
            desc = desc,
            finishStatus = finishStatus,
            latestChapterNo = albumSort,
            latestChapterTitle = latestChapterTitle.orEmpty()
        )
    }

    /**
     * Both strings are split on ASCII and full-width commas and bars, trimmed, cleared of empty
     * entries, deduplicated keeping the first occurrence, and capped at three. For example,
     * "Action, Comedy" plus "Comedy|Daily|Romance" gives "Action｜Comedy｜Daily"; two empty inputs
     * give an empty string.
     */
    private fun buildComicTags(categories: String, tags: String): String {
        val mergedTags = (categories.split(",", "，", "｜", "|") + tags.split(",", "，", "｜", "|"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .take(3)
        return mergedTags.joinToString("｜")
    }
}
