/*
 * StubServer: a stand-in of the app's backend for local runs and tests. One HTTP server on 127.0.0.1
 * serves every base URL the app uses (the API path prefixes are distinct), the cloud-control files
 * and the image/audio files, computing every answer from the seed data in stubs/backend/data and the
 * user state it keeps in memory while it runs. Plain JDK + Gson.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The two encryptType selectors of the app's CryptoLib and the key names it passes for them. */
    static final String ENC_KEY1 = "CqAZjsln", ENC_KEY2 = "CyoIExKG";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataDir;
    private final String baseUrl;
    private final Catalog catalog;
    private final Community community;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("stub backend listening on " + s.baseUrl() + " port " + s.port());
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data in ./stubs/backend/data. */
    public static StubServer start(int port) {
        return start(port, Paths.get("stubs", "backend", "data"));
    }

    public static StubServer start(int port, Path dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath();
        if (!Files.isDirectory(this.dataDir)) throw new IOException("no data dir " + this.dataDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        Catalog.Seed seed = GSON.fromJson(Files.readString(this.dataDir.resolve("seed.json")), Catalog.Seed.class);
        catalog = new Catalog(seed, baseUrl, this.dataDir.resolve("files"));
        community = new Community(seed, catalog);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    /** e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String baseUrl() { return baseUrl; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The servicesConfig "data" object ({urls, images}) as JSON, to seed the app's prefs "services_config"/"data". */
    public String servicesConfigData() { return GSON.toJson(cloudData("servicesConfig.json")); }

    /** What the app sent to the append-only endpoints (feedback, book requests, stats, reports). */
    public List<JsonElement> received(String kind) { return community.received(kind); }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request: decoded path segments, query, body, headers. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final JsonElement body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getRawPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }

        String userId() { return header("UserId"); }

        JsonObject obj() { return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }

        /** Path segments after prefix, percent-decoded, with ".json" cut from the last; null if no match. */
        String[] after(String prefix) {
            if (!path.startsWith(prefix)) return null;
            String[] a = path.substring(prefix.length()).split("/", -1);
            for (int i = 0; i < a.length; i++) a[i] = decode(a[i]);
            int l = a.length - 1;
            if (a[l].endsWith(".json")) a[l] = a[l].substring(0, a[l].length() - 5);
            return a;
        }
    }

    record Reply(int status, String type, byte[] body) {}

    /** A business failure: sent as HTTP 200 with the envelope's code and message. */
    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String message) { super(message); this.code = code; }
    }

    /** An HTTP-level failure (tokens): sent with this status. */
    static final class HttpError extends RuntimeException {
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    private void handle(HttpExchange ex) {
        Reply reply;
        try {
            reply = route(new Req(ex));
        } catch (ApiError e) {
            reply = envelope(e.code, e.getMessage(), null);
        } catch (HttpError e) {
            reply = json(e.status, Catalog.m("code", e.status, "message", e.getMessage()));
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            reply = notFound();
        } catch (Exception e) {
            reply = json(500, Catalog.m("code", 500, "message", String.valueOf(e)));
        }
        try (ex) {
            byte[] b = reply.body();
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), b.length == 0 ? -1 : b.length);
            if (b.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    static Reply envelope(int code, String message, Object data) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("code", code);
        e.put("message", message);
        e.put("data", data);
        e.put("clientTime", System.currentTimeMillis());
        e.put("processingTime", 0);
        e.put("isCache", false);
        e.put("expireTime", 0);
        return json(200, e);
    }

    static Reply ok(Object data) { return envelope(1001, "success", data); }

    static Reply notFound() { return json(404, Catalog.m("code", 404, "message", "not found")); }

    /** data = {encryptType, content}: DES/ECB/PKCS5Padding, key = the 8 bytes of the key name, Base64 text. */
    static Reply encrypted(Object data, String encryptType) {
        try {
            String keyName = ENC_KEY1.equals(encryptType) ? "DES_KEY1" : "DES_KEY2";
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyName.getBytes(StandardCharsets.US_ASCII), "DES"));
            byte[] out = c.doFinal(GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
            return ok(Catalog.m("encryptType", encryptType, "content", Base64.getEncoder().encodeToString(out)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- files

    private Reply file(String rel) throws IOException {
        Path f = dataDir.resolve("files").resolve(rel).normalize();
        if (!f.startsWith(dataDir.resolve("files")) || !Files.isRegularFile(f)) return notFound();
        String n = f.getFileName().toString();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".wav") ? "audio/wav"
                : n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(f));
    }

    /** The "data" of a cloud file in data/cloud, with ${BASE} replaced by this server's base URL. */
    private JsonElement cloudData(String name) {
        try {
            Path f = dataDir.resolve("cloud").resolve(name).normalize();
            if (!f.startsWith(dataDir.resolve("cloud")) || !Files.isRegularFile(f)) return null;
            String text = Files.readString(f).replace("${BASE}", baseUrl);
            return JsonParser.parseString(text).getAsJsonObject().get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Reply messages(String pageSegment) {
        JsonElement all = cloudData("messages.json");
        List<JsonElement> list = new ArrayList<>();
        if (all != null) all.getAsJsonArray().forEach(list::add);
        return ok(Catalog.page(list, Integer.parseInt(pageSegment), 10));
    }

    // ---------------------------------------------------------------- routing

    private Reply route(Req r) throws IOException {
        String p = r.path;
        String[] a;
        if (p.startsWith("/res/")) return file(decode(p.substring(5)));
        if ((a = r.after("/cloud/")) != null || (a = r.after("/global/")) != null) {
            // {appKey}/{channel}/F, {appKey}/F and F all give file F.
            JsonElement data = cloudData(a[a.length - 1] + ".json");
            return data == null ? notFound() : ok(data);
        }
        if ((a = r.after("/message/")) != null) return messages(a[a.length - 1]);
        if ((a = r.after("/api/notice/system/list/")) != null) return messages(a[0]);
        if ((a = r.after("/api/v1/token/get/")) != null) return json(200, community.token(r, a[0]));
        if ((a = r.after("/api/comic/v1/business/comic/")) != null) return comic(r, a);
        if ((a = r.after("/api/comic/v1/business/homepage/")) != null) return homepage(a);
        if ((a = r.after("/api/comic/v1/business/category/")) != null) {
            if (a[0].equals("list")) return ok(catalog.categories());
            return ok(catalog.comicFilter(a[2], a[3], Integer.parseInt(a[4]), Integer.parseInt(a[5])));
        }
        if ((a = r.after("/api/comic/v1/business/search/")) != null) {
            String k = a[0] + "/" + a[1];
            if (k.equals("comic/hot")) return ok(catalog.hotComics());
            if (k.equals("keyword/hot")) return ok(catalog.hotKeywords());
            if (k.equals("match/comic")) return ok(catalog.matchComic(a[2]));
            return notFound();
        }
        if ((a = r.after("/api/comic/v1/search/")) != null) {
            String key = Catalog.str(r.obj(), "key");
            int page = Catalog.num(r.obj(), 1, "page");
            if (a[0].equals("comic")) return ok(catalog.searchComics(key, page));
            if (a[0].equals("associate")) return ok(catalog.associateComics(key));
            return notFound();
        }
        if ((a = r.after("/api/comic/v1/user/")) != null) return community.user(r, String.join("/", a));
        if ((a = r.after("/api/comic/v1/booklist/")) != null) return community.bookList(r, a);
        if ((a = r.after("/api/comic/v1/comment/")) != null) return community.comment(r, a);
        if ((a = r.after("/api/audio/v1/business/category/")) != null) {
            if (a[0].equals("list")) return ok(catalog.audioCategories());
            return ok(catalog.albumFilter(a[2], a[3], Integer.parseInt(a[4]), Integer.parseInt(a[5])));
        }
        if ((a = r.after("/api/audio/v1/business/album/")) != null) return album(a);
        if ((a = r.after("/api/audio/v1/business/homepage/")) != null) return audioHomepage(a);
        if ((a = r.after("/api/audio/v1/business/search/")) != null) {
            if (a[0].equals("keyword")) return ok(catalog.audioHotKeywords());
            if (a[0].equals("match")) return ok(catalog.matchAlbum(a[2]));
            return notFound();
        }
        if ((a = r.after("/api/audio/v1/search/")) != null) {
            String key = Catalog.str(r.obj(), "key");
            if (a[0].equals("associate")) return ok(catalog.associateAlbums(key));
            if (a[0].equals("album")) return ok(catalog.searchAlbums(key, Catalog.num(r.obj(), 1, "page")));
            return notFound();
        }
        return notFound();
    }

    private Reply comic(Req r, String[] a) {
        switch (a[0]) {
            case "detail": return encrypted(found(catalog.comicDetail(a[1], community::commentCount)), ENC_KEY1);
            case "chapters": return encrypted(found(catalog.chapters(a[1])), ENC_KEY2);
            case "images": return encrypted(found(catalog.images(a[1], a[2])), ENC_KEY1);
            case "list": return ok(catalog.comicList(a[1], a[2], Integer.parseInt(a[3])));
            case "update": return ok(found(catalog.comicUpdate(a[1])));
            case "sync": return json(200, community.syncUpload(r, a[1]));
            default: return notFound();
        }
    }

    private Reply homepage(String[] a) {
        String k = String.join("/", a);
        if (k.equals("tab/list")) return ok(catalog.homeTabs());
        if (k.equals("banner")) return ok(catalog.homeBanners());
        if (k.startsWith("group/listByTab/")) return ok(catalog.homeGroups(a[2]));
        if (k.equals("new/comic/date")) return ok(catalog.comicsByDate(false));
        if (k.equals("update/comic/date")) return ok(catalog.comicsByDate(true));
        return notFound();
    }

    private Reply album(String[] a) {
        switch (a[0]) {
            case "detail": return ok(found(catalog.albumDetail(a[1])));
            case "tracks": return ok(found(catalog.tracks(a[1])));
            case "update": return ok(found(catalog.albumUpdate(a[1])));
            case "list": return ok(catalog.albumList(a[1], a[2], Integer.parseInt(a[3])));
            default: return notFound();
        }
    }

    private Reply audioHomepage(String[] a) {
        String k = String.join("/", a);
        if (k.equals("tab/list")) return ok(catalog.audioTabs());
        if (k.equals("banner")) return ok(catalog.audioBanners());
        if (k.startsWith("group/listByTab/")) return ok(catalog.audioGroups(a[2]));
        if (k.equals("new/album/date")) return ok(catalog.albumsByDate(false));
        if (k.equals("update/album/date")) return ok(catalog.albumsByDate(true));
        if (k.startsWith("new/album/")) return ok(catalog.albumsPaged(false, Integer.parseInt(a[2])));
        if (k.startsWith("update/album/")) return ok(catalog.albumsPaged(true, Integer.parseInt(a[2])));
        return notFound();
    }

    static <T> T found(T value) {
        if (value == null) throw new ApiError(4004, "内容不存在");
        return value;
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) a.forEach(e -> { if (!e.isJsonNull()) out.add(e.getAsString()); });
        return out;
    }
}
