/*
 * Builds one shared OkHttp client and one Retrofit service per backend base URL, and turns
 * relative media paths into absolute CDN or routed image URLs. Every request passes the
 * interceptors in the order they are added: UrlCapturingInterceptor, CommonHeaderInterceptor,
 * StaticUrlFallbackInterceptor with staticFallbackMap, ServiceUrlOverrideInterceptor with a lambda
 * over ServicesConfigManager.urlOverrides(), and then logging. Each interceptor sees the request
 * as the earlier ones passed it on. Logging is last, so it records the request after those
 * changes. The first access to any non-constant member initializes every property in declaration
 * order. That step reads FunnyComicApp.instance, so the app instance must already exist.
 */
package com.melvalia.funnycomic.data.network

import android.content.pm.ApplicationInfo
import com.melvalia.funnycomic.FunnyComicApp
import com.melvalia.funnycomic.util.AppLog
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络客户端管理器 (使用 Retrofit)
 */
object NetworkClient {

    // API 基础 URL
    const val TOKEN_BASE_URL = "http://203.0.113.10:12002/"

    const val COVER_BASE_URL = "https://cover.comic-cdn.example"

    const val IMAGE_BASE_URL = "https://images.comic-cdn.example"

    const val CATEGORY_BASE_URL = "http://203.0.113.10:20101/api/comic/v1/business/category/"

    // 音频 CDN
    const val AUDIO_TRACK_BASE_URL = "https://track.audio-cdn.example"
    const val AUDIO_COVER_BASE_URL = "https://cover.audio-cdn.example"

    // 音频 API
    const val AUDIO_CATEGORY_BASE_URL = "http://203.0.113.10:20201/api/audio/v1/business/category/"

    const val HOMEPAGE_BASE_URL = "http://203.0.113.10:20101/api/comic/v1/business/homepage/"

    /**
     * Comic search runs on its own port, apart from BUSINESS_SEARCH_BASE_URL. Only the latter has
     * an entry in the static fallback map.
     */
    const val SEARCH_BASE_URL = "http://203.0.113.10:20102/api/comic/v1/search/"
    const val BUSINESS_BASE_URL = "http://203.0.113.10:20101/api/comic/v1/business/comic/"
    const val USER_BASE_URL = "http://203.0.113.10:20103/api/comic/v1/user/"

    const val AUDIO_ALBUM_BASE_URL = "http://203.0.113.10:20201/api/audio/v1/business/album/"
    const val BUSINESS_SEARCH_BASE_URL = "http://203.0.113.10:20101/api/comic/v1/business/search/"
    const val BOOKLIST_BASE_URL = "http://203.0.113.10:20104/api/comic/v1/booklist/"
    const val COMMENT_BASE_URL = "http://203.0.113.10:20105/api/comic/v1/comment/"
    const val AUDIO_HOMEPAGE_BASE_URL = "http://203.0.113.10:20201/api/audio/v1/business/homepage/"
    const val AUDIO_BUSINESS_SEARCH_BASE_URL = "http://203.0.113.10:20201/api/audio/v1/business/search/"
    const val AUDIO_SEARCH_BASE_URL = "http://203.0.113.10:20202/api/audio/v1/search/"

    // Cloud Control
    const val CLOUD_CONTROL_BASE_URL = "http://203.0.113.20:30102/cloud/"

    // 接口返回码
    const val SUCCESS_CODE = 1001
    const val ACCOUNT_ALREADY_EXISTS = 4001

    // ==================== 静态兜底 fallback 配置 ====================
    private const val STATIC_GATEWAY = "http://203.0.113.20:20111"

    /**
     * Each static URL keeps the path of its live counterpart but points at the single static
     * gateway. The map below pairs nine live base URLs with these. The search, user, book list,
     * comment, token and cloud-control URLs have no static counterpart.
     */
    private const val STATIC_BUSINESS_BASE_URL = "$STATIC_GATEWAY/api/comic/v1/business/comic/"
    private const val STATIC_HOMEPAGE_BASE_URL = "$STATIC_GATEWAY/api/comic/v1/business/homepage/"
    private const val STATIC_CATEGORY_BASE_URL = "$STATIC_GATEWAY/api/comic/v1/business/category/"
    private const val STATIC_BUSINESS_SEARCH_BASE_URL = "$STATIC_GATEWAY/api/comic/v1/business/search/"
    private const val STATIC_AUDIO_CATEGORY_BASE_URL = "$STATIC_GATEWAY/api/audio/v1/business/category/"
    private const val STATIC_AUDIO_ALBUM_BASE_URL = "$STATIC_GATEWAY/api/audio/v1/business/album/"
    private const val STATIC_AUDIO_HOMEPAGE_BASE_URL = "$STATIC_GATEWAY/api/audio/v1/business/homepage/"
    private const val STATIC_AUDIO_BUSINESS_SEARCH_BASE_URL = "$STATIC_GATEWAY/api/audio/v1/business/search/"
    private const val STATIC_AUDIO_SEARCH_BASE_URL = "$STATIC_GATEWAY/api/audio/v1/search/"

    /** live base URL -> static fallback base URL 的映射 */
    private val staticFallbackMap: Map<String, String> = mapOf(
        BUSINESS_BASE_URL to STATIC_BUSINESS_BASE_URL,
        HOMEPAGE_BASE_URL to STATIC_HOMEPAGE_BASE_URL,
        CATEGORY_BASE_URL to STATIC_CATEGORY_BASE_URL,
        BUSINESS_SEARCH_BASE_URL to STATIC_BUSINESS_SEARCH_BASE_URL,
        AUDIO_CATEGORY_BASE_URL to STATIC_AUDIO_CATEGORY_BASE_URL,
        AUDIO_ALBUM_BASE_URL to STATIC_AUDIO_ALBUM_BASE_URL,
        AUDIO_HOMEPAGE_BASE_URL to STATIC_AUDIO_HOMEPAGE_BASE_URL,
        AUDIO_BUSINESS_SEARCH_BASE_URL to STATIC_AUDIO_BUSINESS_SEARCH_BASE_URL,
        AUDIO_SEARCH_BASE_URL to STATIC_AUDIO_SEARCH_BASE_URL,
    )

    // HTTP 客户端
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(UrlCapturingInterceptor())
        .addInterceptor(CommonHeaderInterceptor(FunnyComicApp.instance))
        .addInterceptor(StaticUrlFallbackInterceptor(staticFallbackMap))
        .addInterceptor(ServiceUrlOverrideInterceptor { ServicesConfigManager.urlOverrides() })
        .addInterceptor(HttpLoggingInterceptor().apply {
            // 仅在可调试的应用中输出请求/响应内容
            level = if ((FunnyComicApp.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                // FLAG_DEBUGGABLE is a single bit of flags. BODY logs headers and full bodies,
                // while NONE logs nothing.
                HttpLoggingInterceptor.Level.BODY
            else HttpLoggingInterceptor.Level.NONE
        })
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    // Gson
    private val gson: Gson = Gson()

    // Retrofit 转换器
    private val cryptoFactory = CryptoConverterFactory.create(gson)
    /**
     * Retrofit uses the first factory that returns a converter for a type. Because it is added
     * first, cryptoFactory takes priority, and gsonFactory handles only the types it declines.
     */
    private val gsonFactory = GsonConverterFactory.create(gson)

    /**
     * 创建 API 服务
     */
    private fun <T> buildApi(baseUrl: String, service: Class<T>): T {
        // Each call creates a separate Retrofit bound to one base URL, but all of them share
        // okHttpClient, so its interceptors, 30-second timeouts and connection pool apply to every
        // service. Retrofit throws if the base URL path does not end in '/', and every API
        // constant here does.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(cryptoFactory)
            .addConverterFactory(gsonFactory)
            .build()
            .create(service)
    }

    // API 服务实例
    val businessApi: BusinessApiService = buildApi(BUSINESS_BASE_URL, BusinessApiService::class.java)
    val categoryApi: CategoryApiService = buildApi(CATEGORY_BASE_URL, CategoryApiService::class.java)
    val searchApi: SearchApiService = buildApi(SEARCH_BASE_URL, SearchApiService::class.java)
    /**
     * syncApi and noticeApi use the same base URL as businessApi, but each still gets its own
     * Retrofit instance.
     */
    val syncApi: SyncApiService = buildApi(BUSINESS_BASE_URL, SyncApiService::class.java)
    val userApi: UserApiService = buildApi(USER_BASE_URL, UserApiService::class.java)
    val noticeApi: NoticeApiService = buildApi(BUSINESS_BASE_URL, NoticeApiService::class.java)
    val homepageApi: HomepageApiService = buildApi(HOMEPAGE_BASE_URL, HomepageApiService::class.java)
    val businessSearchApi: BusinessSearchApiService = buildApi(BUSINESS_SEARCH_BASE_URL, BusinessSearchApiService::class.java)
    val bookListApi: BookListApiService = buildApi(BOOKLIST_BASE_URL, BookListApiService::class.java)
    val commentApi: CommentApiService = buildApi(COMMENT_BASE_URL, CommentApiService::class.java)
    val cloudControlApi: CloudControlApiService = buildApi(CLOUD_CONTROL_BASE_URL, CloudControlApiService::class.java)
    val tokenApi: TokenApiService = buildApi(TOKEN_BASE_URL, TokenApiService::class.java)
    val audioCategoryApi: AudioCategoryApiService = buildApi(AUDIO_CATEGORY_BASE_URL, AudioCategoryApiService::class.java)
    val audioAlbumApi: AudioAlbumApiService = buildApi(AUDIO_ALBUM_BASE_URL, AudioAlbumApiService::class.java)
    val audioHomepageApi: AudioHomepageApiService = buildApi(AUDIO_HOMEPAGE_BASE_URL, AudioHomepageApiService::class.java)
    val audioBusinessSearchApi: AudioBusinessSearchApiService = buildApi(AUDIO_BUSINESS_SEARCH_BASE_URL, AudioBusinessSearchApiService::class.java)
    val audioSearchApi: AudioSearchApiService = buildApi(AUDIO_SEARCH_BASE_URL, AudioSearchApiService::class.java)

    /**
     * 构建完整的音频轨道 URL
     * @param path 相对路径或完整 URL
     */
    fun buildAudioTrackUrl(path: String): String {
        // Any path starting with "http", which includes https, is used as is. Otherwise it is
        // joined to the track CDN. Unlike covers and reader images, audio URLs are not passed
        // through a route manager.
        val url = if (path.startsWith("http")) path else joinUrl(AUDIO_TRACK_BASE_URL, path)
        AppLog.d("AudioTrack", "build track url raw=$url")
        return url
    }

    /**
     * 构建完整的音频封面 URL
     * @param path 封面相对路径 (如 /resource/image/album/30653.jpg) 或完整 URL
     */
    fun buildAudioCoverUrl(path: String): String {
        // Uses the same rule as track URLs, but with the audio cover CDN. The result is logged and
        // returned unchanged.
        val url = if (path.startsWith("http")) path else joinUrl(AUDIO_COVER_BASE_URL, path)
        AppLog.d("ImageRoute", "build audio cover url raw=$url")
        return url
    }

    /**
     * 构建完整的封面 URL
     * @param path 相对路径 (如 /comic/xxx.jpg) 或完整 URL
     */
    fun buildCoverUrl(path: String): String {
        // A relative path is joined to the route manager's direct base, while an absolute one
        // skips that step. Both then go through applyRoute, so full URLs from the server are
        // routed too.
        val rawUrl = if (path.startsWith("http")) path else joinUrl(ImageRouteManager.directRouteBaseUrl(), path)
        val routedUrl = ImageRouteManager.applyRoute(rawUrl)
        AppLog.d(
            "ImageRoute",
            "build cover url route=${ImageRouteManager.currentRoute.label} raw=$rawUrl routed=$routedUrl"
        )
        return routedUrl
    }

    /**
     * 构建阅读器图片 URL。
     */
    fun buildImageUrl(path: String): String {
        // Follows the same flow as buildCoverUrl, but uses the reader's own route manager, whose
        // current route is read through getCurrentRoute().
        val rawUrl = if (path.startsWith("http")) path else joinUrl(ReaderImageRouteManager.directRouteBaseUrl(), path)
        val routedUrl = ReaderImageRouteManager.applyRoute(rawUrl)
        AppLog.d(
            "ReaderImageRoute",
            "build reader url route=${ReaderImageRouteManager.getCurrentRoute().label} raw=$rawUrl routed=$routedUrl"
        )
        return routedUrl
    }

    /**
     * Trims every trailing slash from base and adds one slash only when path lacks it. For
     * example, base "h//" with "a.jpg" and base "h" with "/a.jpg" both give "h/a.jpg", and an
     * empty path yields "h/".
     */
    private fun joinUrl(base: String, path: String): String {
        return base.trimEnd('/') + if (path.startsWith("/")) path else "/$path"
    }
}
