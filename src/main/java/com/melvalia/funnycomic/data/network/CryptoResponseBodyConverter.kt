/*
 * Turns a Retrofit response body into T after decrypting the encrypted parts of its JSON. The body
 * is read as text and parsed into a tree, and two separate places are checked. The first is
 * body.encData, keyed by body.encType, whose plaintext is stored as body.data. The second is
 * data.content, keyed by data.encryptType, whose plaintext replaces the whole top-level data
 * member. Each plaintext is logged under the request path from CurrentRequestPath before the
 * edited tree goes to the adapter.
 */
package com.melvalia.funnycomic.data.network

import com.melvalia.funnycomic.util.AppLog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * 响应体解密转换器。
 * - 解密 body.encData（按 body.encType）
 * - 解密 data.content（按 data.encryptType）
 */
internal class CryptoResponseBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {

    /**
     * A separate pretty-printing Gson is used only for log output, so the injected gson keeps its
     * own settings for parsing.
     */
    private val prettyGson: Gson = GsonBuilder().setPrettyPrinting().create()

    override fun convert(value: ResponseBody): T {
        // The use block closes the response body even when parsing or decryption throws.
        value.use { responseBody ->
            val json = responseBody.string()
            // The ThreadLocal is read on the thread running convert, so it falls back to "unknown"
            // if the path was never set on that thread.
            val path = CurrentRequestPath.holder.get() ?: "unknown"
            val modifiedElement = gson.fromJson(json, JsonElement::class.java)
            // This throws if the top-level JSON is not an object, such as a bare array.
            val jsonObj = modifiedElement.asJsonObject

            // 解密 body.encData
            val body = jsonObj.get("body")?.takeIf { it.isJsonObject }?.asJsonObject
            val encTypeElement = body?.get("encType")
            // Decryption runs only when encType is present, non-null and non-empty; otherwise body
            // is passed on unchanged.
            if (body != null && encTypeElement != null && !encTypeElement.isJsonNull && encTypeElement.asString.isNotEmpty()) {
                val encType = encTypeElement.asString
                val encData = body.get("encData")?.asString ?: ""
                val decrypted = CryptoLib.decryptData(encType, encData)
                // Text such as "[1,2]" is parsed as a JsonArray, and anything else as a general
                // element.
                val element: JsonElement = if (decrypted.startsWith("[")) {
                    gson.fromJson(decrypted, JsonArray::class.java)!!
                } else {
                    gson.fromJson(decrypted, JsonElement::class.java)!!
                }
                AppLog.logLong("CryptoConverter", "[$path]", prettyGson.toJson(element))
                body.remove("data")
                body.add("data", element)
            }

            // 解密 data.content
            val data = jsonObj.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
            val encryptTypeElement = data?.get("encryptType")
            if (data != null && encryptTypeElement != null && !encryptTypeElement.isJsonNull && encryptTypeElement.asString.isNotEmpty()) {
                val encType = encryptTypeElement.asString
                val encData = data.get("content")?.asString ?: ""
                val decrypted = CryptoLib.decryptData(encType, encData)
                val element: JsonElement = if (decrypted.startsWith("[")) {
                    gson.fromJson(decrypted, JsonArray::class.java)!!
                } else {
                    gson.fromJson(decrypted, JsonElement::class.java)!!
                }
                AppLog.logLong("CryptoConverter", "[$path]", prettyGson.toJson(element))
                // The decrypted element replaces the wrapper object, so encryptType and content
                // disappear from the tree the adapter sees.
                jsonObj.remove("data")
                jsonObj.add("data", element)
            }

            return adapter.fromJsonTree(jsonObj)
        }
    }
}
