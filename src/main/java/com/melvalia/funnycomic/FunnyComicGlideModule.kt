/*
 * Configures Glide's caches and network stack. It sets a fixed-size internal disk cache and a
 * memory cache sized from the heap limit. It then replaces the default GlideUrl loader so that
 * every image download goes through one OkHttp client with its own timeouts, connection pool,
 * event listener and common headers.
 */
package com.melvalia.funnycomic

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.melvalia.funnycomic.data.network.CommonHeaderInterceptor
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

@com.bumptech.glide.annotation.GlideModule
class FunnyComicGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 磁盘缓存：512MB
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 512 * 1024 * 1024L))

        // 内存缓存：按可用内存动态设置
        val memorySize = (Runtime.getRuntime().maxMemory() / 6)
        // One sixth of the max heap in bytes. For example, a 512 MB heap limit gives about 85 MB.
        builder.setMemoryCache(LruResourceCache(memorySize))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Built once at registration and shared by every Glide URL load.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(10, 5, TimeUnit.MINUTES))
            .eventListenerFactory(ImageNetworkEventListener.FACTORY)
            .addInterceptor(CommonHeaderInterceptor(context))
            .build()
        // replace removes the previously registered GlideUrl-to-InputStream loaders, so this
        // client handles every GlideUrl request.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }
}
