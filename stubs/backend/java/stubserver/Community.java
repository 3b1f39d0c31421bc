/*
 * Community: the user-state side of the backend stand-in (stubs/backend) for local runs and tests.
 * Kept in memory while the server runs, starting from the seed users, booklists and comments:
 * accounts, data sync, booklists, comments/posts, reading tokens, and the append-only reports
 * (feedback, book requests, stats). Identity is the UserId header and the ids in paths and bodies.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Catalog.m;
import static stubserver.Catalog.num;
import static stubserver.Catalog.str;
import static stubserver.Catalog.strs;
import static stubserver.StubServer.ok;

final class Community {
    static final int PAGE = 10;
    static final long FREE_PERIOD = 24 * 3_600_000L, TASK_PERIOD = 3_600_000L, LAST_TASK_PERIOD = 24 * 3_600_000L;

    static final class User {
        String id, account, password, nickname, avatarPath, email = "", phone = "", deviceId = "";
        int accountType, sex, status;
    }

    static final class BookList {
        String id, title, desc, creatorId;
        int publicStatus;
        List<String> comicIds = new ArrayList<>();
        long likeCount, collectCount, hot;
        double daysAgo;
        Set<String> collectors = new LinkedHashSet<>();
        transient Set<String> likers = new HashSet<>();
        transient long createTime;
    }

    static final class Comment {
        String id, subjectId, subjectTitle, creatorId, content, replyTo = "", quoteType = "";
        List<String> quoteIds = new ArrayList<>();
        long likeCount;
        double hot, daysAgo;
        transient String rootId = "";
        transient Set<String> likers = new HashSet<>();
        transient long createTime;
        transient boolean deleted;
    }

    record SyncRec(String userId, String dataId, String dataType, String content, long updateTime) {}

    record Token(String token, String deviceId, long expireTime) {}

    private final Catalog cat;
    private final Map<String, User> users;
    private final Map<String, BookList> lists;
    private final Map<String, Comment> comments;
    private final Map<String, SyncRec> sync = new LinkedHashMap<>();
    private final Map<String, String> uploads = new LinkedHashMap<>();
    private final Map<String, Token> freeTokens = new LinkedHashMap<>();
    private final Set<String> usedTransIds = new HashSet<>();
    private final Map<String, List<JsonElement>> received = new LinkedHashMap<>();
    private int seq = 1000;

    Community(Catalog.Seed seed, Catalog cat) {
        this.cat = cat;
        users = Catalog.byId(seed.users, u -> u.id);
        lists = Catalog.byId(seed.bookLists, b -> b.id);
        comments = Catalog.byId(seed.comments, c -> c.id);
        for (BookList b : lists.values()) {
            b.likers = new HashSet<>();
            b.createTime = cat.ago(b.daysAgo);
        }
        for (Comment c : comments.values()) {
            c.likers = new HashSet<>();
            c.createTime = cat.ago(c.daysAgo);
            if (c.replyTo == null) c.replyTo = "";
            if (c.quoteType == null) c.quoteType = "";
            if (c.subjectId == null || c.subjectId.isEmpty()) c.subjectId = "group_" + md5(c.subjectTitle);
        }
        for (Comment c : comments.values()) c.rootId = rootOf(c);
    }

    String rootOf(Comment c) {
        Comment p = comments.get(c.replyTo);
        return p == null ? "" : p.rootId.isEmpty() ? p.id : p.rootId;
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static StubServer.ApiError fail(int code, String message) { return new StubServer.ApiError(code, message); }

    private User me(StubServer.Req r) {
        User u = users.get(r.userId());
        if (u == null) throw fail(4010, "请先登录");
        return u;
    }

    synchronized List<JsonElement> received(String kind) { return new ArrayList<>(received.getOrDefault(kind, List.of())); }

    private void append(String kind, StubServer.Req r) {
        JsonObject o = r.body.isJsonObject() ? r.obj().deepCopy() : new JsonObject();
        if (!r.body.isJsonObject()) o.add("body", r.body);
        o.addProperty("_userId", r.userId());
        o.addProperty("_deviceId", r.header("DeviceId"));
        o.addProperty("_time", System.currentTimeMillis());
        received.computeIfAbsent(kind, k -> new ArrayList<>()).add(o);
    }

    // ------------------------------------------------------------ user, sync, reports

    synchronized StubServer.Reply user(StubServer.Req r, String action) {
        JsonObject b = r.obj();
        String account = str(b, "account").trim();
        switch (action) {
            case "check":
                if (byAccount(account) != null) throw fail(4001, "账号已注册");
                return ok(true);
            case "register": {
                String pw = str(b, "password");
                if (account.isEmpty() || pw.isEmpty()) throw fail(4000, "账号和密码不能为空");
                if (byAccount(account) != null) throw fail(4001, "账号已注册");
                User u = new User();
                u.id = "u" + (++seq);
                u.account = account;
                u.password = pw;
                u.accountType = num(b, account.contains("@") ? 0 : 1, "accountType");
                if (u.accountType == 0) u.email = account; else u.phone = account;
                u.nickname = account.contains("@") ? account.substring(0, account.indexOf('@'))
                        : "用户" + account.substring(Math.max(0, account.length() - 4));
                u.avatarPath = "";
                users.put(u.id, u);
                return ok(loginData(u));
            }
            case "login": {
                User u = byAccount(account);
                if (u == null) throw fail(4004, "账号不存在");
                if (!u.password.equals(str(b, "password"))) throw fail(4002, "密码错误");
                u.deviceId = r.header("DeviceId");
                return ok(loginData(u));
            }
            case "info":
                return ok(loginData(me(r)));
            case "edit/userInfo": {
                User u = me(r);
                String nick = str(b, "nickname").trim();
                if (nick.isEmpty()) throw fail(4000, "昵称不能为空");
                u.nickname = nick;
                return ok(null);
            }
            case "data/sync/push": {
                String uid = str(b, "userId").isEmpty() ? r.userId() : str(b, "userId");
                String dataId = str(b, "dataId");
                if (uid.isEmpty()) throw fail(4010, "请先登录");
                if (dataId.isEmpty()) throw fail(4000, "dataId 不能为空");
                sync.put(uid + "\n" + dataId, new SyncRec(uid, dataId, str(b, "dataType"), str(b, "content"), System.currentTimeMillis()));
                return ok(null);
            }
            case "data/sync/pull": {
                String uid = str(b, "userId").isEmpty() ? r.userId() : str(b, "userId");
                String type = str(b, "dataType");
                int size = num(b, 0, "size");
                List<Map<String, Object>> out = sync.values().stream()
                        .filter(x -> x.userId().equals(uid) && x.dataType().equals(type))
                        .sorted(Comparator.comparingLong(SyncRec::updateTime).reversed())
                        .limit(size > 0 ? size : Long.MAX_VALUE)
                        .map(x -> m("dataId", x.dataId(), "dataType", x.dataType(), "content", x.content(),
                                "userId", x.userId(), "updateTime", x.updateTime()))
                        .collect(Collectors.toList());
                return ok(out);
            }
            case "data/sync/remove": {
                String dataId = str(b, "dataId"), uid = r.userId();
                sync.values().removeIf(x -> x.dataId().equals(dataId) && (uid.isEmpty() || x.userId().equals(uid)));
                return ok(null);
            }
            case "report/feedback/push":
                if (str(b, "content").isBlank()) throw fail(4000, "内容不能为空");
                append("feedback", r);
                return ok(null);
            case "report/please/push":
                if (str(b, "comicTitle").isBlank()) throw fail(4000, "作品名不能为空");
                append("bookRequest", r);
                return ok(null);
            case "report/stat/push":
                append("stat", r);
                return ok(null);
            default:
                return StubServer.notFound();
        }
    }

    User byAccount(String account) {
        return users.values().stream().filter(u -> u.account.equalsIgnoreCase(account)).findFirst().orElse(null);
    }

    Map<String, Object> loginData(User u) {
        return m("id", u.id, "email", u.email, "nickname", u.nickname, "avatarPath", cat.abs(u.avatarPath),
                "deviceId", u.deviceId, "sex", u.sex, "phone", u.phone, "status", u.status, "account", u.account);
    }

    /** sync/favorites and sync/history: {items:[{localId,serverId}]}, not enveloped. */
    synchronized Map<String, Object> syncUpload(StubServer.Req r, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (r.body.isJsonArray()) for (JsonElement e : r.body.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String localId = str(o, "localId"), key = kind + "\n" + r.userId() + "\n" + localId;
            String serverId = str(o, "serverId");
            if (serverId.isEmpty()) serverId = uploads.computeIfAbsent(key, k -> "s" + (++seq));
            uploads.put(key, serverId);
            out.add(m("localId", localId, "serverId", serverId));
        }
        return m("items", out);
    }

    // ------------------------------------------------------------ tokens (bare TokenInfoDto, errors as HTTP 4xx)

    synchronized Map<String, Object> token(StubServer.Req r, String kind) {
        String device = r.header("DeviceId").isEmpty() ? r.header("DeviceUuid") : r.header("DeviceId");
        long now = System.currentTimeMillis();
        Token t;
        switch (kind) {
            case "free":
                if (device.isEmpty()) throw new StubServer.HttpError(400, "DeviceId header required");
                t = freeTokens.computeIfAbsent(device, d -> new Token("free-" + uuid(), d, now + FREE_PERIOD));
                break;
            case "task":
            case "latestTask": {
                String transId = r.query.getOrDefault("transId", "").trim();
                if (transId.isEmpty()) throw new StubServer.HttpError(400, "transId required");
                if (!usedTransIds.add(transId)) throw new StubServer.HttpError(409, "transId already rewarded");
                t = new Token("task-" + uuid(), device, now + (kind.equals("task") ? TASK_PERIOD : LAST_TASK_PERIOD));
                break;
            }
            case "promotionReward":
                throw new StubServer.HttpError(404, "unknown promotion reward code");
            default:
                throw new StubServer.HttpError(404, "not found");
        }
        return m("expireTime", t.expireTime(), "deviceId", t.deviceId(), "token", t.token());
    }

    static String uuid() { return UUID.randomUUID().toString().replace("-", ""); }

    // ------------------------------------------------------------ booklists

    private String liker(StubServer.Req r) {
        String id = r.userId().isEmpty() ? "device:" + r.header("DeviceId") : r.userId();
        if (id.equals("device:")) throw fail(4010, "请先登录");
        return id;
    }

    boolean visible(BookList b, String uid) { return b.publicStatus == 1 || b.creatorId.equals(uid); }

    private BookList bookList(String id) {
        BookList b = lists.get(id);
        if (b == null) throw fail(4004, "书单不存在");
        return b;
    }

    private BookList own(String id, User u) {
        BookList b = bookList(id);
        if (!b.creatorId.equals(u.id)) throw fail(4003, "只能操作自己的书单");
        return b;
    }

    synchronized StubServer.Reply bookList(StubServer.Req r, String[] a) {
        JsonObject b = r.obj();
        String uid = r.userId();
        switch (a[0]) {
            case "listByCreate": {
                User u = byAccount(a[1]);
                return ok(bookPage(x -> u != null && x.creatorId.equals(u.id) && visible(x, uid), "new", Integer.parseInt(a[2])));
            }
            case "listByCollect": {
                User u = byAccount(a[1]);
                return ok(bookPage(x -> u != null && x.collectors.contains(u.id) && visible(x, uid), "new", Integer.parseInt(a[2])));
            }
            case "listBySelfCreate":
                return ok(bookPage(x -> x.creatorId.equals(a[1]), "new", Integer.parseInt(a[2])));
            case "listBySelfCollect":
                return ok(bookPage(x -> x.collectors.contains(a[1]) && visible(x, a[1]), "new", Integer.parseInt(a[2])));
            case "detail": {
                BookList x = bookList(a[1]);
                if (!visible(x, uid)) throw fail(4004, "书单不存在");
                Map<String, Object> d = bookItem(x);
                d.put("publicStatus", x.publicStatus);
                d.put("comics", x.comicIds.stream().map(cat.comics::get).filter(Objects::nonNull).map(c -> m("id", c.id,
                        "title", c.title, "authorName", Catalog.names(c.authorIds, cat.authors, " / "), "desc", c.desc,
                        "coverPath", c.coverPath, "finishedStatus", c.finishedStatus, "tags", Catalog.names(c.tagIds, cat.tags, ",")))
                        .collect(Collectors.toList()));
                return ok(d);
            }
            case "search": {
                String key = str(b, "key").trim();
                return ok(bookPage(x -> x.publicStatus == 1 && (Catalog.has(x.title, key) || Catalog.has(x.desc, key)
                        || Catalog.has(nick(x.creatorId), key)
                        || x.comicIds.stream().map(cat.comics::get).anyMatch(c -> c != null && Catalog.has(c.title, key))),
                        "hot", num(b, 1, "page")));
            }
            case "listByQuery":
                return ok(bookPage(x -> x.publicStatus == 1, str(b, "orderBy"), num(b, 1, "page")));
            case "like":
                bookList(a[1]).likers.add(liker(r));
                return ok(null);
            case "collect": {
                User u = me(r);
                BookList x = bookList(a[1]);
                if (!visible(x, u.id)) throw fail(4004, "书单不存在");
                x.collectors.add(u.id);
                return ok(null);
            }
            case "cancelCollect":
                bookList(a[1]).collectors.remove(me(r).id);
                return ok(null);
            case "create": {
                User u = me(r);
                String title = str(b, "title").trim();
                if (title.isEmpty()) throw fail(4000, "书单标题不能为空");
                BookList x = new BookList();
                x.id = "bl" + (++seq);
                x.creatorId = u.id;
                x.title = title;
                x.desc = str(b, "desc", "description");
                x.publicStatus = num(b, 1, "publicStatus", "isPublic");
                x.comicIds = knownComics(strs(b, "comicIds", "bookIdArray"));
                x.createTime = System.currentTimeMillis();
                lists.put(x.id, x);
                return ok(m("id", x.id));
            }
            case "delete": {
                User u = me(r);
                List<String> ids = strs(b, "bookListIds", "ids");
                if (ids == null || ids.isEmpty()) throw fail(4000, "未选择书单");
                ids.forEach(id -> own(id, u));
                ids.forEach(lists::remove);
                return ok(null);
            }
            case "edit": {
                BookList x = own(str(b, "bookListId", "id"), me(r));
                if (!str(b, "title").isBlank()) x.title = str(b, "title").trim();
                if (b.has("desc") || b.has("description")) x.desc = str(b, "desc", "description");
                x.publicStatus = num(b, x.publicStatus, "publicStatus", "isPublic");
                List<String> ids = strs(b, "comicIds", "bookIdArray");
                if (ids != null) x.comicIds = knownComics(ids);
                return ok(null);
            }
            case "report":
                bookList(str(b, "bookListId", "id"));
                append("bookListReport", r);
                return ok(null);
            default:
                return StubServer.notFound();
        }
    }

    List<String> knownComics(List<String> ids) {
        return ids == null ? new ArrayList<>() : ids.stream().filter(cat.comics::containsKey).distinct().collect(Collectors.toList());
    }

    String nick(String userId) {
        User u = users.get(userId);
        return u == null ? "" : u.nickname;
    }

    Map<String, Object> bookPage(Predicate<BookList> p, String orderBy, int page) {
        Comparator<BookList> order = "new".equalsIgnoreCase(orderBy)
                ? Comparator.comparingLong((BookList x) -> x.createTime).reversed()
                : Comparator.comparingLong((BookList x) -> hot(x)).reversed().thenComparing(Comparator.comparingLong((BookList x) -> x.createTime).reversed());
        List<Map<String, Object>> all = lists.values().stream().filter(p).sorted(order).map(this::bookItem).collect(Collectors.toList());
        Map<String, Object> pg = Catalog.page(all, page, PAGE);
        return m("hasNext", pg.get("hasNext"), "items", pg.get("items"));
    }

    long hot(BookList x) { return x.hot + 5L * x.likers.size() + 10L * x.collectors.size(); }

    String coverOf(BookList x) {
        return x.comicIds.stream().map(cat.comics::get).filter(Objects::nonNull).map(c -> c.coverPath).findFirst().orElse("");
    }

    /** BookListItemDto. */
    Map<String, Object> bookItem(BookList x) {
        User u = users.get(x.creatorId);
        return m("id", x.id, "title", x.title, "desc", x.desc == null ? "" : x.desc, "coverPath", coverOf(x),
                "creatorAccount", u == null ? "" : u.account, "creatorNickname", u == null ? "" : u.nickname,
                "comicCount", x.comicIds.size(), "likeCount", x.likeCount + x.likers.size(),
                "collectCount", x.collectCount + x.collectors.size(), "commentCount", commentCountOf(x.id), "hot", hot(x));
    }

    // ------------------------------------------------------------ comments / posts

    private Comment comment(String id) {
        Comment c = comments.get(id);
        if (c == null || c.deleted) throw fail(4004, "评论不存在");
        return c;
    }

    /** Live comments on a subject (comic, booklist, group), replies included. */
    synchronized int commentCount(String subjectId) { return commentCountOf(subjectId); }

    private int commentCountOf(String subjectId) {
        return (int) comments.values().stream().filter(c -> !c.deleted && c.subjectId.equals(subjectId)).count();
    }

    long replies(Comment c) {
        return comments.values().stream().filter(x -> !x.deleted && (x.replyTo.equals(c.id) || x.rootId.equals(c.id))).count();
    }

    double hot(Comment c) { return c.hot + 5.0 * c.likers.size() + 10.0 * replies(c); }

    synchronized StubServer.Reply comment(StubServer.Req r, String[] a) {
        JsonObject b = r.obj();
        switch (a[0]) {
            case "create": {
                User u = me(r);
                String content = str(b, "Content", "content").trim();
                if (content.isEmpty()) throw fail(4000, "内容不能为空");
                Comment c = new Comment();
                c.id = "m" + (++seq);
                c.creatorId = u.id;
                c.content = content;
                c.replyTo = str(b, "ReplyTo", "replyTo");
                Comment parent = c.replyTo.isEmpty() ? null : comment(c.replyTo);
                c.subjectId = str(b, "SubjectId", "subjectId");
                c.subjectTitle = str(b, "SubjectTitle", "subjectTitle");
                if (parent != null && c.subjectId.isEmpty()) { c.subjectId = parent.subjectId; c.subjectTitle = parent.subjectTitle; }
                if (c.subjectId.isEmpty()) throw fail(4000, "缺少主题");
                c.quoteType = str(b, "QuoteType", "quoteType");
                List<String> q = strs(b, "QuoteIds", "quoteIds");
                c.quoteIds = q == null ? new ArrayList<>() : q;
                c.rootId = rootOf(c);
                c.createTime = System.currentTimeMillis();
                comments.put(c.id, c);
                return ok(null);
            }
            case "delete": {
                User u = me(r);
                List<String> ids = strs(b, "CommentIds", "commentIds");
                if (ids == null || ids.isEmpty()) throw fail(4000, "未选择评论");
                for (String id : ids) if (!comment(id).creatorId.equals(u.id)) throw fail(4003, "只能删除自己的发布");
                ids.forEach(id -> comments.get(id).deleted = true);
                return ok(null);
            }
            case "like":
                comment(a[1]).likers.add(liker(r));
                return ok(null);
            case "report":
                comment(str(b, "CommentId", "commentId"));
                append("commentReport", r);
                return ok(null);
            case "listBySubject":
                return ok(commentPage(c -> c.subjectId.equals(a[1]) && c.replyTo.isEmpty(), a[2], Integer.parseInt(a[3])));
            case "listByComment":
                return ok(commentPage(c -> c.rootId.equals(a[1]) || c.replyTo.equals(a[1]), a[2], Integer.parseInt(a[3])));
            case "listByCreate": {
                User u = byAccount(a[1]);
                return ok(commentPage(c -> u != null && c.creatorId.equals(u.id), "new", Integer.parseInt(a[2])));
            }
            case "listBySelfCreate":
                return ok(commentPage(c -> c.creatorId.equals(a[1]), "new", Integer.parseInt(a[2])));
            case "listByReply":
                return ok(commentPage(c -> !c.creatorId.equals(a[1]) && comments.containsKey(c.replyTo)
                        && comments.get(c.replyTo).creatorId.equals(a[1]), "new", Integer.parseInt(a[2])));
            default:
                return StubServer.notFound();
        }
    }

    Map<String, Object> commentPage(Predicate<Comment> p, String orderBy, int page) {
        Comparator<Comment> byTime = Comparator.comparingLong((Comment c) -> c.createTime).reversed();
        Comparator<Comment> order = "hot".equalsIgnoreCase(orderBy)
                ? Comparator.comparingDouble((Comment c) -> hot(c)).reversed().thenComparing(byTime) : byTime;
        List<Map<String, Object>> all = comments.values().stream().filter(c -> !c.deleted).filter(p).sorted(order)
                .map(this::commentItem).collect(Collectors.toList());
        Map<String, Object> pg = Catalog.page(all, page, PAGE);
        return m("hasNext", pg.get("hasNext"), "items", pg.get("items"));
    }

    String subjectType(String subjectId) {
        if (subjectId.startsWith("group_")) return "group";
        if (cat.comics.containsKey(subjectId)) return "comic";
        if (lists.containsKey(subjectId)) return "booklist";
        return cat.albums.containsKey(subjectId) ? "album" : "other";
    }

    /** CommentItemDto. */
    Map<String, Object> commentItem(Comment c) {
        User u = users.get(c.creatorId);
        Comment parent = comments.get(c.replyTo);
        User ru = parent == null ? null : users.get(parent.creatorId);
        List<Map<String, Object>> quotes = new ArrayList<>();
        boolean isList = c.quoteType.toLowerCase().contains("book") || c.quoteType.toLowerCase().contains("list");
        for (String id : c.quoteIds) {
            if (isList && lists.containsKey(id)) {
                BookList x = lists.get(id);
                quotes.add(m("quoteId", id, "quoteType", c.quoteType, "coverPath", coverOf(x), "title", x.title,
                        "tags", "共" + x.comicIds.size() + "部"));
            } else if (!isList && cat.comics.containsKey(id)) {
                Catalog.Comic x = cat.comics.get(id);
                quotes.add(m("quoteId", id, "quoteType", c.quoteType, "coverPath", x.coverPath, "title", x.title,
                        "tags", Catalog.names(x.tagIds, cat.tags, ",")));
            }
        }
        return m("id", c.id, "subjectType", subjectType(c.subjectId), "subjectId", c.subjectId, "subjectTitle", c.subjectTitle,
                "creatorAccount", u == null ? "" : u.account, "creatorNickname", u == null ? "" : u.nickname,
                "creatorAvatarPath", u == null ? "" : cat.abs(u.avatarPath), "content", c.content, "replyTo", c.replyTo,
                "replyAccount", ru == null ? "" : ru.account, "replyNickname", ru == null ? "" : ru.nickname,
                "replyAvatarPath", ru == null ? "" : cat.abs(ru.avatarPath),
                "likeCount", c.likeCount + c.likers.size(), "commentCount", replies(c), "hot", hot(c),
                "createTime", c.createTime, "quotes", quotes);
    }
}
