package com.melvalia.funnycomic.ui

import android.content.Context
import com.melvalia.funnycomic.data.local.UserSession
import com.melvalia.funnycomic.data.network.CommonHeaderInterceptor
import com.melvalia.funnycomic.data.network.NetworkClient
import okhttp3.OkHttpClient

/**
 * The Context whose "app_user" prefs give the UserId request header. NetworkClient's HTTP client
 * is built once per test JVM, so its header interceptor keeps the Application of the first test
 * that made a request; later tests get a new Application with prefs of their own.
 */
fun requestHeaderContext(): Context {
    val client = NetworkClient::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }.get(null) as OkHttpClient
    val headers = client.interceptors.filterIsInstance<CommonHeaderInterceptor>().single()
    return CommonHeaderInterceptor::class.java.getDeclaredField("context").apply { isAccessible = true }.get(headers) as Context
}

/** Signs [userId] in for the app and for the requests it sends (see [requestHeaderContext]). */
fun signIn(app: Context, userId: String, nickname: String, account: String) {
    UserSession.save(app, userId, nickname, "", account)
    mirrorSessionToRequests(app)
}

/** Copies the app's stored user id to the prefs the request headers read. */
fun mirrorSessionToRequests(app: Context) {
    val headerContext = requestHeaderContext()
    if (headerContext !== app) {
        headerContext.getSharedPreferences("app_user", Context.MODE_PRIVATE).edit()
            .putString("user_id", UserSession.getUserId(app)).commit()
    }
}

/** Drops the user id the request headers read, so the next test starts signed out there too. */
fun signOutOfRequests() {
    requestHeaderContext().getSharedPreferences("app_user", Context.MODE_PRIVATE).edit().remove("user_id").commit()
}
