/*
 * Checks CryptoConverterFactory through the app's Retrofit APIs against the test server and also
 * directly on a hand-built body. The first test checks only decoded fields. The second encrypts a
 * JSON array itself with the helper below and feeds it to the converter, so the expected plain
 * value is known in advance.
 */
package com.melvalia.funnycomic.data.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvalia.funnycomic.AppTestBase
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** The crypto converter in front of Gson: data.content by encryptType, body.encData by encType, plain bodies as they are. */
class CryptoConverterTest : AppTestBase() {

    @Test
    fun decryptsBothContentTypesAndPassesPlainBodies() = runBlocking {
        // Detail comes as CqAZjsln, chapters as CyoIExKG, banners unencrypted.
        val detail = NetworkClient.businessApi.getComicDetail("c1")
        assertEquals("星海旅人", detail.data!!.title)
        val chapters = NetworkClient.businessApi.getChapters("c1")
        assertEquals(listOf("第1话 启程", "第2话 流星雨", "第3话 灯塔"), chapters.data!!.map { it.title })
        val banners = NetworkClient.homepageApi.getBanners()
        assertEquals(1001, banners.code)
        assertTrue(banners.data!!.isNotEmpty())
    }

    @Test
    fun decryptsBodyEncDataIntoBodyData() {
        val gson = Gson()
        val type = object : TypeToken<Map<String, Any>>() {}.type
        @Suppress("UNCHECKED_CAST")
        val converter = CryptoConverterFactory.create(gson).responseBodyConverter(
            type, emptyArray(), Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
        ) as retrofit2.Converter<okhttp3.ResponseBody, Map<String, Any>>
        // The key string given here is expected to be the one the converter uses for this encType;
        // if they differ, decryption fails.
        val enc = des("[1,2]", "DES_KEY2")
        val out = converter.convert("""{"code":1001,"body":{"encType":"CyoIExKG","encData":"$enc"}}""".toResponseBody())!!
        // Gson reads untyped JSON numbers as Double, so [1,2] comes back as 1.0 and 2.0, now under
        // body.data where encData was.
        assertEquals(listOf(1.0, 2.0), (out["body"] as Map<*, *>)["data"])
    }

    /**
     * Encrypts with DES in ECB mode and PKCS5 padding, then Base64-encodes the bytes, giving the
     * encData form the converter reads; DES needs an 8-byte key, so the key string must be 8 bytes
     * long.
     */
    private fun des(text: String, key: String): String {
        val c = Cipher.getInstance("DES/ECB/PKCS5Padding")
        c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "DES"))
        return Base64.getEncoder().encodeToString(c.doFinal(text.toByteArray()))
    }
}
