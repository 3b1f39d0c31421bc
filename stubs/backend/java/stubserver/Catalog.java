/*
 * Catalog: the read-only side of the backend stand-in (stubs/backend) for local runs and tests.
 * Loads the comic and audio seed (data/seed.json) and computes every catalogue answer from it:
 * details, chapters, pages, lists with filters, order and paging, home pages, date timelines,
 * update checks, hot lists, match, search and associate.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

final class Catalog {
    static final long DAY = 86_400_000L;
    /** Page size of comic and album lists. */
    static final int PAGE = 6;
    /** How far back the new/updated date timelines reach. */
    static final long TIMELINE_DAYS = 90;
    static final String TRACK_FILE = "/res/audio/track.wav";

    // ------------------------------------------------------------ seed model (parsed by Gson)
    static final class Seed {
        List<Ref> authors, categories, tags, announcers, audioCategories, audioTags;
        List<Comic> comics;
        List<Album> albums;
        List<Tab> homeTabs, audioTabs;
        List<Group> homeGroups, audioGroups;
        List<Banner> homeBanners, audioBanners;
        List<String> hotKeywords, hotComicIds, audioHotKeywords;
        List<Community.User> users;
        List<Community.BookList> bookLists;
        List<Community.Comment> comments;
    }

    static final class Ref { String id, name, desc, coverPath; }

    static final class Comic {
        String id, title, desc, coverPath, jumpComicId;
        List<String> subTitles = List.of(), authorIds = List.of(), categoryIds = List.of(), tagIds = List.of();
        int finishedStatus;
        Integer status;
        double daysAgo;
        long readCount, collectCount, likeCount, commentCount, hot;
        List<Chapter> chapters = List.of();
        transient long publishTime;
    }

    static final class Chapter {
        String id, title;
        double daysAgo;
        int pages;
        Boolean isReadable;
        transient long publishTime;
        transient int sort;
    }

    static final class Album {
        String id, title, desc, coverPath;
        List<String> subTitles = List.of(), announcerIds = List.of(), categoryIds = List.of(), tagIds = List.of();
        int finishedStatus;
        Integer status;
        double daysAgo;
        long playCount, collectCount, likeCount, commentCount, hot;
        List<Track> tracks = List.of();
        transient long publishTime;
    }

    static final class Track {
        String id, title;
        double daysAgo;
        transient long publishTime;
        transient int sort;
    }

    static final class Tab { String id, name, desc; int sort; }

    static final class Group { String groupId, tabId, groupName; List<String> comicIds = List.of(), albumIds = List.of(); }

    static final class Banner { String id, title, bannerPath, relationType, relationId; int sort; }

    final Seed s;
    final String base;
    final Path files;
    final long startTime = System.currentTimeMillis();
    final Map<String, Ref> authors, categories, tags, announcers, audioCategories, audioTags;
    final Map<String, Comic> comics;
    final Map<String, Album> albums;

    Catalog(Seed seed, String base, Path files) {
        this.s = seed;
        this.base = base;
        this.files = files;
        authors = byId(seed.authors, x -> x.id);
        categories = byId(seed.categories, x -> x.id);
        tags = byId(seed.tags, x -> x.id);
        announcers = byId(seed.announcers, x -> x.id);
        audioCategories = byId(seed.audioCategories, x -> x.id);
        audioTags = byId(seed.audioTags, x -> x.id);
        comics = byId(seed.comics, x -> x.id);
        albums = byId(seed.albums, x -> x.id);
        for (Comic c : comics.values()) {
            c.publishTime = ago(c.daysAgo);
            for (int i = 0; i < c.chapters.size(); i++) {
                c.chapters.get(i).sort = i + 1;
                c.chapters.get(i).publishTime = ago(c.chapters.get(i).daysAgo);
            }
        }
        for (Album a : albums.values()) {
            a.publishTime = ago(a.daysAgo);
            for (int i = 0; i < a.tracks.size(); i++) {
                a.tracks.get(i).sort = i;
                a.tracks.get(i).publishTime = ago(a.tracks.get(i).daysAgo);
            }
        }
    }

    long ago(double days) { return startTime - (long) (days * DAY); }

    // ------------------------------------------------------------ JSON helpers (shared)

    /** An ordered map from key/value pairs; null values are left out (the app's DTOs are non-null). */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    /** PageData {hasNext,count,total,items}; pages are 1-based. */
    static Map<String, Object> page(List<?> all, int page, int size) {
        int from = Math.min((Math.max(page, 1) - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        List<?> items = new ArrayList<>(all.subList(from, to));
        return m("hasNext", to < all.size(), "count", items.size(), "total", all.size(), "items", items);
    }

    /** The first of the keys present as a non-null primitive, as a string ("" if none). */
    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
        }
        return "";
    }

    static int num(JsonObject o, int dflt, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
                return e.getAsInt();
            }
        }
        return dflt;
    }

    /** The first of the keys present as an array, as strings; null if none is present. */
    static List<String> strs(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonArray()) return StubServer.strings(e.getAsJsonArray());
        }
        return null;
    }

    static <T> Map<String, T> byId(Collection<T> list, Function<T, String> id) {
        Map<String, T> out = new LinkedHashMap<>();
        if (list != null) for (T t : list) out.put(id.apply(t), t);
        return out;
    }

    static boolean has(String text, String key) {
        return text != null && !key.isEmpty() && text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    /** Wraps the first occurrence of key in <word></word>, as the app's search strips. */
    static String highlight(String text, String key) {
        int i = key.isEmpty() ? -1 : text.toLowerCase(Locale.ROOT).indexOf(key.toLowerCase(Locale.ROOT));
        if (i < 0) return text;
        return text.substring(0, i) + "<word>" + text.substring(i, i + key.length()) + "</word>" + text.substring(i + key.length());
    }

    static String date(long ms) { return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(ms)); }

    /** An absolute URL on this server for a /res/ path (audio covers, tracks, banners and avatars are used raw). */
    String abs(String path) {
        if (path == null || path.isEmpty()) return "";
        return path.startsWith("http") ? path : base + path;
    }

    static String names(List<String> ids, Map<String, Ref> refs, String sep) {
        return ids.stream().map(refs::get).filter(Objects::nonNull).map(r -> r.name).collect(Collectors.joining(sep));
    }

    static List<Map<String, Object>> refs(List<String> ids, Map<String, Ref> refs, boolean full) {
        return ids.stream().map(refs::get).filter(Objects::nonNull)
                .map(r -> full ? m("id", r.id, "name", r.name, "desc", r.desc, "coverPath", r.coverPath) : m("id", r.id, "name", r.name))
                .collect(Collectors.toList());
    }

    // ------------------------------------------------------------ comics

    static boolean online(Comic c) { return c.status == null || c.status == 1; }

    List<Comic> listed(Predicate<Comic> p) {
        return comics.values().stream().filter(Catalog::online).filter(p).collect(Collectors.toList());
    }

    static Chapter latest(Comic c) { return c.chapters.isEmpty() ? null : c.chapters.get(c.chapters.size() - 1); }

    static long updated(Comic c) { return c.chapters.isEmpty() ? c.publishTime : latest(c).publishTime; }

    static Comparator<Comic> order(String orderBy) {
        return "new".equalsIgnoreCase(orderBy)
                ? Comparator.comparingLong((Comic c) -> updated(c)).reversed().thenComparing(c -> c.id)
                : Comparator.comparingLong((Comic c) -> c.hot).reversed().thenComparing(c -> c.id);
    }

    /** ComicItemDto. */
    Map<String, Object> item(Comic c) {
        Chapter l = latest(c);
        return m("id", c.id, "title", c.title, "coverPath", c.coverPath,
                "categories", names(c.categoryIds, categories, ","), "announcers", "",
                "authors", names(c.authorIds, authors, ","), "finishStatus", c.finishedStatus,
                "tags", names(c.tagIds, tags, "|"), "desc", c.desc, "albumSort", 0,
                "latestChapterId", l == null ? null : l.id, "latestChapterTitle", l == null ? null : l.title,
                "latestChapterTime", updated(c));
    }

    List<Map<String, Object>> items(List<Comic> list) { return list.stream().map(this::item).collect(Collectors.toList()); }

    Map<String, Object> comicDetail(String id, ToIntFunction<String> extraComments) {
        Comic c = comics.get(id);
        if (c == null) return null;
        Chapter f = c.chapters.isEmpty() ? null : c.chapters.get(0), l = latest(c);
        return m("id", c.id, "title", c.title, "subTitles", c.subTitles,
                "authors", refs(c.authorIds, authors, false), "categories", refs(c.categoryIds, categories, false),
                "tags", refs(c.tagIds, tags, false), "desc", c.desc, "coverPath", c.coverPath,
                "publishTime", c.publishTime, "finishedStatus", c.finishedStatus, "status", online(c) ? 1 : 0,
                "chapterCount", c.chapters.size(),
                "firstChapterId", f == null ? "" : f.id, "firstChapterTitle", f == null ? "" : f.title,
                "firstChapterTime", f == null ? 0 : f.publishTime,
                "latestChapterId", l == null ? "" : l.id, "latestChapterTitle", l == null ? "" : l.title,
                "latestChapterTime", updated(c), "jumpComicId", c.jumpComicId,
                "readCount", c.readCount, "collectCount", c.collectCount, "likeCount", c.likeCount,
                "commentCount", c.commentCount + extraComments.applyAsInt(c.id), "hot", c.hot);
    }

    List<Map<String, Object>> chapters(String comicId) {
        Comic c = comics.get(comicId);
        if (c == null) return null;
        return c.chapters.stream().map(ch -> m("id", ch.id, "title", ch.title, "comicId", c.id, "sort", ch.sort,
                "publishTime", ch.publishTime, "imageCount", ch.pages, "isReadable", ch.isReadable == null || ch.isReadable))
                .collect(Collectors.toList());
    }

    List<Map<String, Object>> images(String comicId, String chapterId) {
        Comic c = comics.get(comicId);
        Chapter ch = c == null ? null : c.chapters.stream().filter(x -> x.id.equals(chapterId)).findFirst().orElse(null);
        if (ch == null) return null;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 1; i <= ch.pages; i++) {
            String path = "/res/page/" + ch.id + "-" + i + ".png";
            int[] wh = pngSize(path);
            out.add(m("id", ch.id + "-" + i, "comicId", c.id, "chapterId", ch.id, "accessPath", path,
                    "width", wh[0], "height", wh[1], "size", wh[2], "sort", i, "isReadable", ch.isReadable == null || ch.isReadable));
        }
        return out;
    }

    /** Width, height (from the PNG header) and byte size of a /res/ file; zeros if absent. */
    int[] pngSize(String resPath) {
        Path f = files.resolve(resPath.substring("/res/".length()));
        try (InputStream in = Files.newInputStream(f)) {
            byte[] h = in.readNBytes(24);
            return new int[]{readInt(h, 16), readInt(h, 20), (int) Files.size(f)};
        } catch (IOException e) {
            return new int[]{0, 0, 0};
        }
    }

    static int readInt(byte[] b, int o) {
        return ((b[o] & 0xff) << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff);
    }

    long fileSize(String resPath) {
        try {
            return Files.size(files.resolve(resPath.substring("/res/".length())));
        } catch (IOException e) {
            return 0;
        }
    }

    Map<String, Object> comicUpdate(String id) {
        Comic c = comics.get(id);
        if (c == null) return null;
        Chapter l = latest(c);
        return m("latestChapterId", l == null ? "" : l.id, "latestChapterTitle", l == null ? "" : l.title,
                "latestChapterTime", updated(c), "chapterCount", c.chapters.size());
    }

    /** list/{category|tag|author}/{id}/{page}: hot order. */
    Map<String, Object> comicList(String kind, String id, int page) {
        Predicate<Comic> p = switch (kind) {
            case "category" -> c -> c.categoryIds.contains(id);
            case "tag" -> c -> c.tagIds.contains(id);
            case "author" -> c -> c.authorIds.contains(id);
            default -> c -> false;
        };
        List<Comic> list = listed(p);
        list.sort(order("hot"));
        return page(items(list), page, PAGE);
    }

    /** comic/list/{categoryId|all}/{hot|new}/{-1|0|1}/{page}. */
    Map<String, Object> comicFilter(String categoryId, String orderBy, int finished, int page) {
        List<Comic> list = listed(c -> (isAll(categoryId) || c.categoryIds.contains(categoryId))
                && (finished < 0 || c.finishedStatus == finished));
        list.sort(order(orderBy));
        return page(items(list), page, PAGE);
    }

    static boolean isAll(String id) { return id.isEmpty() || id.equals("all") || id.equals("0") || id.equals("-1"); }

    List<Map<String, Object>> categories() {
        return s.categories.stream().map(c -> m("id", c.id, "name", c.name, "desc", c.desc, "coverPath", c.coverPath))
                .collect(Collectors.toList());
    }

    List<Map<String, Object>> homeTabs() {
        return s.homeTabs.stream().sorted(Comparator.comparingInt(t -> t.sort))
                .map(t -> m("id", t.id, "name", t.name, "sort", t.sort)).collect(Collectors.toList());
    }

    List<Map<String, Object>> homeBanners() {
        return s.homeBanners.stream().sorted(Comparator.comparingInt(b -> b.sort))
                .map(b -> m("id", b.id, "title", b.title, "bannerUrl", abs(b.bannerPath), "relationType", b.relationType,
                        "relationId", b.relationId, "sort", b.sort)).collect(Collectors.toList());
    }

    List<Map<String, Object>> homeGroups(String tabId) {
        return s.homeGroups.stream().filter(g -> g.tabId.equals(tabId))
                .map(g -> m("groupId", g.groupId, "groupName", g.groupName, "comics",
                        items(g.comicIds.stream().map(comics::get).filter(c -> c != null && online(c)).collect(Collectors.toList()))))
                .collect(Collectors.toList());
    }

    /** new (by publish date) or updated (by latest chapter date) comics of the last TIMELINE_DAYS, newest date first. */
    Map<String, List<Map<String, Object>>> comicsByDate(boolean updates) {
        Map<String, List<Map<String, Object>>> out = new TreeMap<>(Comparator.reverseOrder());
        List<Comic> list = listed(c -> true);
        list.sort(order("new"));
        for (Comic c : list) {
            long t = updates ? updated(c) : c.publishTime;
            if (startTime - t < TIMELINE_DAYS * DAY) out.computeIfAbsent(date(t), k -> new ArrayList<>()).add(item(c));
        }
        return out;
    }

    List<Map<String, Object>> hotComics() {
        return s.hotComicIds.stream().map(comics::get).filter(c -> c != null && online(c))
                .map(c -> m("id", c.id, "title", c.title, "coverPath", c.coverPath, "categories", names(c.categoryIds, categories, ","),
                        "authors", names(c.authorIds, authors, ","), "desc", c.desc)).collect(Collectors.toList());
    }

    List<String> hotKeywords() { return s.hotKeywords; }

    static boolean startsWith(String text, String key) {
        return text != null && !key.isEmpty() && text.toLowerCase(Locale.ROOT).startsWith(key.toLowerCase(Locale.ROOT).trim());
    }

    /** Title or a subtitle starting with the keyword. */
    List<Map<String, Object>> matchComic(String keyword) {
        return listed(c -> startsWith(c.title, keyword) || c.subTitles.stream().anyMatch(t -> startsWith(t, keyword))).stream()
                .map(c -> m("comicId", c.id, "title", c.title, "coverPath", c.coverPath,
                        "category", names(c.categoryIds, categories, ","), "authorName", names(c.authorIds, authors, " / "),
                        "subTitles", String.join(",", c.subTitles), "desc", c.desc, "status", 1, "finishStatus", c.finishedStatus))
                .collect(Collectors.toList());
    }

    boolean comicMatches(Comic c, String key) {
        return has(c.title, key) || c.subTitles.stream().anyMatch(t -> has(t, key))
                || has(names(c.authorIds, authors, ","), key) || has(names(c.categoryIds, categories, ","), key)
                || has(names(c.tagIds, tags, ","), key);
    }

    Map<String, Object> searchComics(String key, int page) {
        List<Comic> list = listed(c -> comicMatches(c, key.trim()));
        list.sort(order("hot"));
        List<Map<String, Object>> items = list.stream().map(c -> m("comicId", c.id, "title", highlight(c.title, key.trim()),
                "coverPath", c.coverPath, "tags", c.tagIds.stream().map(tags::get).filter(Objects::nonNull).map(t -> t.name).collect(Collectors.toList()),
                "category", names(c.categoryIds, categories, ","), "status", c.finishedStatus)).collect(Collectors.toList());
        Map<String, Object> p = page(items, page, PAGE);
        return m("items", p.get("items"), "hasNext", p.get("hasNext"), "total", p.get("total"));
    }

    /** Comics (relationType 0) whose title and authors (relationType 1) whose name contain the key. */
    List<Map<String, Object>> associateComics(String key) {
        String k = key.trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comic c : listed(c -> has(c.title, k))) out.add(m("key", highlight(c.title, k), "relationId", c.id, "relationType", 0));
        for (Ref a : authors.values()) if (has(a.name, k)) out.add(m("key", highlight(a.name, k), "relationId", a.id, "relationType", 1));
        return out.size() > 10 ? out.subList(0, 10) : out;
    }

    // ------------------------------------------------------------ audio

    static boolean online(Album a) { return a.status == null || a.status == 1; }

    List<Album> listedAlbums(Predicate<Album> p) {
        return albums.values().stream().filter(Catalog::online).filter(p).collect(Collectors.toList());
    }

    static Track latest(Album a) { return a.tracks.isEmpty() ? null : a.tracks.get(a.tracks.size() - 1); }

    static long updated(Album a) { return a.tracks.isEmpty() ? a.publishTime : latest(a).publishTime; }

    static Comparator<Album> albumOrder(String orderBy) {
        return "new".equalsIgnoreCase(orderBy)
                ? Comparator.comparingLong((Album a) -> updated(a)).reversed().thenComparing(a -> a.id)
                : Comparator.comparingLong((Album a) -> a.hot).reversed().thenComparing(a -> a.id);
    }

    /** AudioAlbumItemDto. */
    Map<String, Object> albumItem(Album a) {
        Track l = latest(a);
        return m("id", a.id, "title", a.title, "coverPath", abs(a.coverPath),
                "categories", names(a.categoryIds, audioCategories, ","), "announcers", names(a.announcerIds, announcers, ","),
                "finishStatus", a.finishedStatus, "tags", names(a.tagIds, audioTags, ","), "desc", a.desc,
                "latestTrackId", l == null ? null : l.id, "latestTrackTitle", l == null ? null : l.title, "latestTrackTime", updated(a));
    }

    List<Map<String, Object>> albumItems(List<Album> list) { return list.stream().map(this::albumItem).collect(Collectors.toList()); }

    Map<String, Object> albumDetail(String id) {
        Album a = albums.get(id);
        if (a == null) return null;
        Track f = a.tracks.isEmpty() ? null : a.tracks.get(0), l = latest(a);
        return m("id", a.id, "title", a.title, "subTitles", a.subTitles,
                "announcers", absCovers(refs(a.announcerIds, announcers, true)), "categories", absCovers(refs(a.categoryIds, audioCategories, true)),
                "tags", refs(a.tagIds, audioTags, true), "desc", a.desc, "coverPath", abs(a.coverPath), "publishTime", a.publishTime,
                "finishedStatus", a.finishedStatus, "status", online(a) ? 1 : 0, "trackCount", a.tracks.size(),
                "firstTrackId", f == null ? "" : f.id, "firstTrackTitle", f == null ? "" : f.title, "firstTrackTime", f == null ? 0 : f.publishTime,
                "latestTrackId", l == null ? "" : l.id, "latestTrackTitle", l == null ? "" : l.title, "latestTrackTime", updated(a),
                "playCount", a.playCount, "collectCount", a.collectCount, "likeCount", a.likeCount, "commentCount", a.commentCount,
                "hot", a.hot, "jumpAlbumId", "", "jumpAlbumTitle", "");
    }

    List<Map<String, Object>> absCovers(List<Map<String, Object>> refs) {
        refs.forEach(r -> r.computeIfPresent("coverPath", (k, v) -> abs((String) v)));
        return refs;
    }

    List<Map<String, Object>> tracks(String albumId) {
        Album a = albums.get(albumId);
        if (a == null) return null;
        return a.tracks.stream().map(t -> m("id", t.id, "albumId", a.id, "title", t.title, "sort", t.sort,
                "coverPath", abs(a.coverPath), "publishTime", t.publishTime, "accessPath", abs(TRACK_FILE) + "?track=" + t.id, // one file, a URL of its own per track
                "size", fileSize(TRACK_FILE), "playType", "audio", "isPlayable", true)).collect(Collectors.toList());
    }

    Map<String, Object> albumUpdate(String id) {
        Album a = albums.get(id);
        if (a == null) return null;
        Track l = latest(a);
        return m("latestTrackId", l == null ? "" : l.id, "latestTrackTitle", l == null ? "" : l.title,
                "latestTrackTime", updated(a), "trackCount", a.tracks.size());
    }

    /** list/{announcer|category|tag}/{id}/{page}: hot order. */
    Map<String, Object> albumList(String kind, String id, int page) {
        Predicate<Album> p = switch (kind) {
            case "announcer" -> a -> a.announcerIds.contains(id);
            case "category" -> a -> a.categoryIds.contains(id);
            case "tag" -> a -> a.tagIds.contains(id);
            default -> a -> false;
        };
        List<Album> list = listedAlbums(p);
        list.sort(albumOrder("hot"));
        return page(albumItems(list), page, PAGE);
    }

    Map<String, Object> albumFilter(String categoryId, String orderBy, int finished, int page) {
        List<Album> list = listedAlbums(a -> (isAll(categoryId) || a.categoryIds.contains(categoryId))
                && (finished < 0 || a.finishedStatus == finished));
        list.sort(albumOrder(orderBy));
        return page(albumItems(list), page, PAGE);
    }

    List<Map<String, Object>> audioCategories() {
        return s.audioCategories.stream().map(c -> m("id", c.id, "name", c.name, "desc", c.desc, "coverPath", abs(c.coverPath)))
                .collect(Collectors.toList());
    }

    List<Map<String, Object>> audioTabs() {
        return s.audioTabs.stream().sorted(Comparator.comparingInt(t -> t.sort))
                .map(t -> m("id", t.id, "name", t.name, "desc", t.desc, "sort", t.sort)).collect(Collectors.toList());
    }

    List<Map<String, Object>> audioBanners() {
        return s.audioBanners.stream().sorted(Comparator.comparingInt(b -> b.sort))
                .map(b -> m("id", b.id, "title", b.title, "bannerUrl", abs(b.bannerPath), "relationType", b.relationType,
                        "relationId", b.relationId, "sort", b.sort)).collect(Collectors.toList());
    }

    List<Map<String, Object>> audioGroups(String tabId) {
        return s.audioGroups.stream().filter(g -> g.tabId.equals(tabId))
                .map(g -> m("groupId", g.groupId, "groupName", g.groupName, "albums",
                        albumItems(g.albumIds.stream().map(albums::get).filter(a -> a != null && online(a)).collect(Collectors.toList()))))
                .collect(Collectors.toList());
    }

    Map<String, List<Map<String, Object>>> albumsByDate(boolean updates) {
        Map<String, List<Map<String, Object>>> out = new TreeMap<>(Comparator.reverseOrder());
        List<Album> list = listedAlbums(a -> true);
        list.sort(albumOrder("new"));
        for (Album a : list) {
            long t = updates ? updated(a) : a.publishTime;
            if (startTime - t < TIMELINE_DAYS * DAY) out.computeIfAbsent(date(t), k -> new ArrayList<>()).add(albumItem(a));
        }
        return out;
    }

    /** new/album/{page} (by publish time) and update/album/{page} (by latest track time). */
    Map<String, Object> albumsPaged(boolean updates, int page) {
        List<Album> list = listedAlbums(a -> true);
        list.sort(Comparator.comparingLong((Album a) -> updates ? updated(a) : a.publishTime).reversed());
        return page(albumItems(list), page, PAGE);
    }

    List<String> audioHotKeywords() { return s.audioHotKeywords; }

    List<Map<String, Object>> matchAlbum(String keyword) {
        return listedAlbums(a -> startsWith(a.title, keyword) || a.subTitles.stream().anyMatch(t -> startsWith(t, keyword))).stream()
                .map(a -> m("albumId", a.id, "title", a.title, "coverPath", abs(a.coverPath),
                        "tag", names(a.tagIds, audioTags, ","), "desc", a.desc)).collect(Collectors.toList());
    }

    /** Albums (relationType 0) whose title and announcers (relationType 1) whose name contain the key. */
    List<Map<String, Object>> associateAlbums(String key) {
        String k = key.trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Album a : listedAlbums(a -> has(a.title, k))) out.add(m("key", highlight(a.title, k), "relationId", a.id, "relationType", 0));
        for (Ref r : announcers.values()) if (has(r.name, k)) out.add(m("key", highlight(r.name, k), "relationId", r.id, "relationType", 1));
        return out.size() > 10 ? out.subList(0, 10) : out;
    }

    Map<String, Object> searchAlbums(String key, int page) {
        String k = key.trim();
        List<Album> list = listedAlbums(a -> has(a.title, k) || a.subTitles.stream().anyMatch(t -> has(t, k))
                || has(names(a.announcerIds, announcers, ","), k) || has(names(a.categoryIds, audioCategories, ","), k)
                || has(names(a.tagIds, audioTags, ","), k));
        list.sort(albumOrder("hot"));
        List<Map<String, Object>> items = list.stream().map(a -> m("albumId", a.id, "title", highlight(a.title, k),
                "announcerName", names(a.announcerIds, announcers, ","), "subTitles", String.join(",", a.subTitles),
                "category", names(a.categoryIds, audioCategories, ","), "tag", names(a.tagIds, audioTags, ","),
                "coverPath", abs(a.coverPath), "status", 1, "finishStatus", a.finishedStatus, "desc", a.desc,
                "updateTime", updated(a))).collect(Collectors.toList());
        Map<String, Object> p = page(items, page, PAGE);
        return m("items", p.get("items"), "hasNext", p.get("hasNext"));
    }
}
