/*
 * Gives app identity values read lazily from the running application: the package name, a channel
 * string from manifest meta-data, and a digest of the signing certificate. Each value is computed
 * on first access and then kept for the life of the process.
 */
package com.melvalia.funnycomic.ad

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import com.melvalia.funnycomic.FunnyComicApp
import java.security.MessageDigest

object AppConfig {
    /**
     * This is a getter, so the application instance is fetched on each use rather than captured
     * when the object is created.
     */
    private val app get() = FunnyComicApp.getInstance()

    val appKey: String by lazy { app.packageName }

    /**
     * A failed lookup, missing meta-data or a missing entry all give an empty string instead of
     * null.
     */
    val appChannel by lazy {
        runCatching {
            @Suppress("DEPRECATION")
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
                ?.getString("UMENG_CHANNEL")
        }.getOrNull().orEmpty()
    }

    // 签名：SHA-256，小写十六进制无分隔
    // API 28+ 用 signingInfo，低版本用 signatures
    val psign: String? by lazy {
        // Only the first signer is hashed. Any failure, including a null or empty signer array, is
        // caught here and makes psign null.
        runCatching {
            @Suppress("DEPRECATION")
            val signatures: Array<Signature>? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    app.packageManager.getPackageInfo(
                        app.packageName, PackageManager.GET_SIGNING_CERTIFICATES
                    ).signingInfo?.apkContentsSigners
                } else {
                    app.packageManager.getPackageInfo(
                        app.packageName, PackageManager.GET_SIGNATURES
                    ).signatures
                }
            MessageDigest.getInstance("SHA-256")
                .digest(signatures!!.first().toByteArray())
                .joinToString("") { "%02x".format(it) }
        }.getOrNull()
    }
}
