package com.melvalia.funnycomic.data.network

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 主数据 DES 解密。
 *
 * DES/ECB/PKCS5Padding; the key is the 8 ASCII bytes of the key name that [CryptoLib] passes, and
 * the input is the Base64 (standard alphabet) text of the ciphertext. Bad input throws, which fails
 * the request that carried it.
 */
object DesDecryptor {
    private const val TRANSFORMATION = "DES/ECB/PKCS5Padding"

    fun decrypt(input: String, keyName: String): String {
        val key = SecretKeySpec(keyName.toByteArray(Charsets.US_ASCII).copyOf(8), "DES")
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key)
        // Line breaks or spaces around the Base64 text are ignored.
        val bytes = Base64.getDecoder().decode(input.filterNot { it.isWhitespace() })
        return String(cipher.doFinal(bytes), Charsets.UTF_8)
    }
}
