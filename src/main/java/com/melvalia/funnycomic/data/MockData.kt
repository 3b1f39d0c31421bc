/*
 * Holds fixed sample content for the app's screens in one Kotlin object: banners, comic cards for
 * several lists, a reading history, favorites in two shapes, category and tag labels, search
 * suggestions and one comic's detail fields. Nothing is loaded or computed; every value is a
 * literal. Lists come from listOf, so callers get read-only List views and must copy them before
 * editing. Within each list the ids are unique, but the same id can name different titles in
 * different lists, so a lookup by id has to stay inside one list.
 */
package com.melvalia.funnycomic.data

import com.melvalia.funnycomic.data.model.BannerItem
import com.melvalia.funnycomic.data.model.Comic
import com.melvalia.funnycomic.data.model.FavoriteComic
import com.melvalia.funnycomic.data.model.HistoryComic
import com.melvalia.funnycomic.data.model.HotBook

/**
 * A Kotlin object, so there is one shared instance whose properties are initialized together, in
 * declaration order, on first access; the const vals at the end are inlined at compile time
 * instead.
 */
object MockData {

    /**
     * Each BannerItem takes a title, a subtitle line and an image URL. The three images are the
     * same photos as the first three recommendComics covers and differ from them only in the w
     * query value, 1080 here against 400 there.
     */
    val banners = listOf(
        BannerItem("一人之下", "第134话 · 持续更新中", "https://images.unsplash.com/photo-1769874825261-ef30d63f6817?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=1080"),
        BannerItem("斗罗大陆", "第289话 · 今日更新", "https://images.unsplash.com/photo-1763732397765-67fb3a50f1b6?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=1080"),
        BannerItem("完美世界", "第201话 · 每周更新", "https://images.unsplash.com/photo-1762446263824-79067a6d98ae?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=1080")
    )

    /**
     * Positional Comic arguments are id, title, cover URL and tags, the same order as the named
     * arguments on detailComic. Tags join two labels with a full-width vertical bar (U+FF5C), not
     * the ASCII bar, so splitting "热血｜玄幻" on "|" returns the whole string as one element.
     */
    val recommendComics = listOf(
        Comic("1", "斗罗大陆", "https://images.unsplash.com/photo-1769874825261-ef30d63f6817?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜玄幻"),
        Comic("2", "完美世界", "https://images.unsplash.com/photo-1763732397765-67fb3a50f1b6?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜冒险"),
        Comic("3", "斗破苍穹", "https://images.unsplash.com/photo-1762446263824-79067a6d98ae?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜修仙"),
        Comic("4", "武动乾坤", "https://images.unsplash.com/photo-1768142206940-dd29908ec630?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜热血"),
        Comic("5", "凡人修仙传", "https://images.unsplash.com/photo-1763732397864-5b860bb298b0?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "修仙｜奇幻"),
        Comic("6", "遮天", "https://images.unsplash.com/photo-1763315371250-4ecc8bcd0638?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜热血")
    )

    /**
     * The j prefix means j1 to j6 can never equal the plain numeric ids 1 to 9 used by the other
     * Comic lists.
     */
    val jumpComics = listOf(
        Comic("j1", "我的英雄学院", "https://images.unsplash.com/photo-1611162617474-5b21e879e113?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜冒险"),
        Comic("j2", "火影忍者", "https://images.unsplash.com/photo-1612036782180-6f0b6cd846fe?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜忍术"),
        Comic("j3", "海贼王", "https://images.unsplash.com/photo-1618336753974-aae8e04506aa?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "冒险｜热血"),
        Comic("j4", "进击的巨人", "https://images.unsplash.com/photo-1578632767115-351597cf2477?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜战斗"),
        Comic("j5", "鬼灭之刃", "https://images.unsplash.com/photo-1613376023733-0a73315d9b06?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜奇幻"),
        Comic("j6", "龙珠", "https://images.unsplash.com/photo-1606603696920-0e14a0c7d5d3?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜战斗")
    )

    /**
     * Each position's addedAt is one lower than the last, from 10 at the top down to 2, so
     * addedAt order matches list order. The date strings are not in order; as yyyy-MM-dd text
     * they sort correctly with a plain string compare.
     */
    val favoriteComicsV2 = listOf(
        FavoriteComic("1", "一人之下", "https://images.unsplash.com/photo-1769874825261-ef30d63f6817?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "第134话", "2026-04-20", hasUpdate = true, addedAt = 10),
        FavoriteComic("2", "斗罗大陆", "https://images.unsplash.com/photo-1763732397765-67fb3a50f1b6?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "第289话", "2026-04-18", hasUpdate = true, addedAt = 9),
        FavoriteComic("3", "完美世界", "https://images.unsplash.com/photo-1762446263824-79067a6d98ae?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "第201话", "2026-04-15", hasUpdate = false, addedAt = 8),
        FavoriteComic("4", "斗破苍穹", "https://images.unsplash.com/photo-1768142206940-dd29908ec630?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "第412话", "2026-04-21", hasUpdate = true, addedAt = 7),
        FavoriteComic("5", "武动乾坤", "https://images.unsplash.com/photo-1763732397864-5b860bb298b0?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "第300话", "2026-04-10", hasUpdate = false, addedAt = 6),
        FavoriteComic("6", "凡人修仙传", "https://images.unsplash.com/photo-1763315371250-4ecc8bcd0638?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "第88话", "2026-04-19", hasUpdate = true, addedAt = 5),
        FavoriteComic("7", "遮天", "https://images.unsplash.com/photo-1763315371311-f59468cc2ddc?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "第520话", "2026-04-08", hasUpdate = false, addedAt = 4),
        FavoriteComic("8", "神墓", "https://images.unsplash.com/photo-1768142206945-35402ab4dc6c?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "第145话", "2026-04-12", hasUpdate = false, addedAt = 3),
        FavoriteComic("9", "雪中悍刀行", "https://images.unsplash.com/photo-1767454679926-c0c507ad14ed?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "第67话", "2026-03-28", hasUpdate = false, addedAt = 2)
    )

    /**
     * Same nine ids, titles and cover URLs, in the same order, as favoriteComicsV2, but as plain
     * Comic values carrying genre tags instead of the extra FavoriteComic fields. The two are
     * separate literals, so adding or removing a favorite in one leaves the other unchanged unless
     * both are edited.
     */
    val favoriteComics = listOf(
        Comic("1", "一人之下", "https://images.unsplash.com/photo-1769874825261-ef30d63f6817?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜异能"),
        Comic("2", "斗罗大陆", "https://images.unsplash.com/photo-1763732397765-67fb3a50f1b6?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜玄幻"),
        Comic("3", "完美世界", "https://images.unsplash.com/photo-1762446263824-79067a6d98ae?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜冒险"),
        Comic("4", "斗破苍穹", "https://images.unsplash.com/photo-1768142206940-dd29908ec630?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜修仙"),
        Comic("5", "武动乾坤", "https://images.unsplash.com/photo-1763732397864-5b860bb298b0?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜热血"),
        Comic("6", "凡人修仙传", "https://images.unsplash.com/photo-1763315371250-4ecc8bcd0638?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "修仙｜奇幻"),
        Comic("7", "遮天", "https://images.unsplash.com/photo-1763315371311-f59468cc2ddc?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜热血"),
        Comic("8", "神墓", "https://images.unsplash.com/photo-1768142206945-35402ab4dc6c?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜奇幻"),
        Comic("9", "雪中悍刀行", "https://images.unsplash.com/photo-1767454679926-c0c507ad14ed?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "武侠｜历史")
    )

    /**
     * Each HistoryComic wraps a Comic built without a tags argument, so that field takes whatever
     * default Comic declares, and adds a chapter label and a ready-made relative time string. The
     * time is display text, not a timestamp, so it cannot be sorted on; the list runs from the
     * most recent label to the oldest only by position.
     */
    val historyComics = listOf(
        HistoryComic(Comic("1", "一人之下", "https://images.unsplash.com/photo-1769874825261-ef30d63f6817?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400"), "第134话 地鸣", "2小时前"),
        HistoryComic(Comic("2", "斗罗大陆", "https://images.unsplash.com/photo-1763732397765-67fb3a50f1b6?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400"), "第256话 唐三vs唐昊", "昨天"),
        HistoryComic(Comic("3", "完美世界", "https://images.unsplash.com/photo-1762446263824-79067a6d98ae?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400"), "第89话 石昊战群雄", "2天前"),
        HistoryComic(Comic("4", "斗破苍穹", "https://images.unsplash.com/photo-1768142206940-dd29908ec630?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400"), "第178话 萧炎突破", "3天前"),
        HistoryComic(Comic("5", "武动乾坤", "https://images.unsplash.com/photo-1763732397864-5b860bb298b0?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400"), "第112话 林动vs林琅天", "5天前")
    )

    /**
     * Ids reuse 1 to 9 but not for the same titles as favoriteComics: id 2 here is a different
     * title from id 2 there, and entries 6 to 9 carry the titles that are ids 2 to 5 in
     * favoriteComics.
     */
    val categoryComics = listOf(
        Comic("1", "一人之下", "https://images.unsplash.com/photo-1769874825261-ef30d63f6817?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜异能"),
        Comic("2", "我的徒弟都是大魔头", "https://images.unsplash.com/photo-1763732397765-67fb3a50f1b6?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜修仙"),
        Comic("3", "恰似寒光遇骄阳", "https://images.unsplash.com/photo-1762446263824-79067a6d98ae?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "恋爱｜都市"),
        Comic("4", "日月同错", "https://images.unsplash.com/photo-1768142206940-dd29908ec630?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "古风｜奇幻"),
        Comic("5", "绍宋", "https://images.unsplash.com/photo-1763732397864-5b860bb298b0?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "历史｜权谋"),
        Comic("6", "斗罗大陆", "https://images.unsplash.com/photo-1763315371250-4ecc8bcd0638?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜玄幻"),
        Comic("7", "完美世界", "https://images.unsplash.com/photo-1763315371311-f59468cc2ddc?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜冒险"),
        Comic("8", "斗破苍穹", "https://images.unsplash.com/photo-1768142206945-35402ab4dc6c?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜修仙"),
        Comic("9", "武动乾坤", "https://images.unsplash.com/photo-1767454679926-c0c507ad14ed?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜热血")
    )

    /**
     * Built without a tags argument; its id 1 and title match the first entry of favoriteComics
     * and historyComics.
     */
    val recentComic = Comic("1", "一人之下", "https://images.unsplash.com/photo-1763732397765-67fb3a50f1b6?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400")

    /**
     * Eight labels; the first, 推荐, is a recommend label rather than a genre, and the other seven
     * are genre words.
     */
    val homeCategories = listOf("推荐", "冒险", "恋爱", "玄幻", "都市", "热血", "悬疑", "奇幻")

    /**
     * Sixteen labels with 全部 (all) first. Only some appear inside comic tag strings here: 科幻
     * occurs only in detailComic's tags, and a filter on 恐怖 or 竞技 matches no comic in these lists.
     */
    val categoryTypes = listOf(
        "全部", "玄幻", "奇幻", "异能", "科幻", "冒险", "动作", "竞技", "恐怖", "悬疑", "武侠", "历史", "日常", "恋爱", "剧情", "唯美"
    )

    /**
     * 修仙, 古风 and 权谋 occur inside Comic tag strings, so a contains check on tags finds them; 逆袭,
     * 推理, 神话, 系统 and 穿越 match nothing in these lists.
     */
    val hotTags = listOf("权谋", "逆袭", "修仙", "推理", "古风", "神话", "系统", "穿越")

    /**
     * Six words, each a title that also appears in searchResults.
     */
    val searchHotWords = listOf("一人之下", "斗破苍穹", "完美世界", "遮天", "凡人修仙传", "武动乾坤")

    /**
     * Five seed entries in a read-only list, so recording new searches needs a mutable copy such
     * as toMutableList(). 青萍 is the only entry that matches no title in searchResults.
     */
    val searchInitHistory = listOf("青萍", "斗罗大陆", "完美世界", "一人之下", "遮天")

    /**
     * HotBook takes an h-prefixed id, a title, a cover URL and a single genre word rather than the
     * two-label tag string Comic uses.
     */
    val searchHotBooks = listOf(
        HotBook("h1", "凡人修仙传", "https://images.unsplash.com/photo-1763315371250-4ecc8bcd0638?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "修仙"),
        HotBook("h2", "一人之下", "https://images.unsplash.com/photo-1769874825261-ef30d63f6817?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "异能"),
        HotBook("h3", "遮天", "https://images.unsplash.com/photo-1763315371311-f59468cc2ddc?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻"),
        HotBook("h4", "斗破苍穹", "https://images.unsplash.com/photo-1768142206940-dd29908ec630?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血"),
        HotBook("h5", "完美世界", "https://images.unsplash.com/photo-1762446263824-79067a6d98ae?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "奇幻"),
        HotBook("h6", "武动乾坤", "https://images.unsplash.com/photo-1763732397864-5b860bb298b0?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血"),
        HotBook("h7", "斗罗大陆", "https://images.unsplash.com/photo-1763732397765-67fb3a50f1b6?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "都市"),
        HotBook("h8", "雪中悍刀行", "https://images.unsplash.com/photo-1763315371250-4ecc8bcd0638?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "武侠")
    )

    /**
     * Nothing here depends on a query; this is a constant nine-entry list. Ids again differ from
     * other lists: id 1 is 斗罗大陆 here, while 一人之下 is id 7.
     */
    val searchResults = listOf(
        Comic("1", "斗罗大陆", "https://images.unsplash.com/photo-1769874825261-ef30d63f6817?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜玄幻"),
        Comic("2", "完美世界", "https://images.unsplash.com/photo-1763732397765-67fb3a50f1b6?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜冒险"),
        Comic("3", "斗破苍穹", "https://images.unsplash.com/photo-1762446263824-79067a6d98ae?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜修仙"),
        Comic("4", "武动乾坤", "https://images.unsplash.com/photo-1768142206940-dd29908ec630?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜热血"),
        Comic("5", "凡人修仙传", "https://images.unsplash.com/photo-1763732397864-5b860bb298b0?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "修仙｜奇幻"),
        Comic("6", "遮天", "https://images.unsplash.com/photo-1763315371250-4ecc8bcd0638?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜热血"),
        Comic("7", "一人之下", "https://images.unsplash.com/photo-1763315371311-f59468cc2ddc?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "热血｜异能"),
        Comic("8", "神墓", "https://images.unsplash.com/photo-1768142206945-35402ab4dc6c?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "玄幻｜奇幻"),
        Comic("9", "雪中悍刀行", "https://images.unsplash.com/photo-1767454679926-c0c507ad14ed?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=400", "武侠｜历史")
    )

    // 漫画详情 Mock
    val detailComic = Comic(
        id = "demo",
        title = "红壳的潘多拉",
        coverUrl = "https://images.unsplash.com/photo-1618336753974-aae8e04506aa?crop=entropy&cs=tinysrgb&fit=max&fm=jpg&q=80&w=800",
        tags = "双女主｜科幻",
    )

    /**
     * Two author names joined by an ASCII comma, unlike the full-width bar in tags, so split(",")
     * yields exactly two names.
     */
    const val detailAuthor = "士郎正宗,六道神士"
    /**
     * As a const val, this text is copied into each call site at compile time, so an edit takes
     * effect only after the callers are recompiled.
     */
    const val detailDesc =
        "女主角「七转福音」是一个拥有机械的身体「全身义体」的少女，她为了投靠她的阿姨「崑仑八仙」，而坐船来到了人造休闲岛屿「赛楠库尔岛」，并且在船上遇到了「乌萨尔·大利拉」和「库拉莉翁」。库拉莉翁跟女主角一样，也是全身义体，而乌萨尔则是库拉莉翁的主人。但她们到达岛上之後，却发生了恐怖分子攻击事件……！"
    /**
     * Int constant; 2865700 is far inside Int range, but a count above 2147483647 would need Long
     * and could no longer share this type.
     */
    const val detailReadCount = 2865700
    /**
     * Both counts are raw numbers, not preformatted strings like the time labels in historyComics,
     * so any digit grouping or unit suffix has to be applied where they are shown.
     */
    const val detailCollectCount = 4469
    /**
     * Same text as the chapter of the first historyComics entry, but the two are separate
     * literals, so changing one leaves the other showing the old chapter.
     */
    const val recentChapter = "第134话 地鸣"
}
