/*
 * Selects a DesDecryptor key name from the encryptType tag and returns DesDecryptor.decrypt's
 * result; tags must match exactly, including case.
 */
package com.melvalia.funnycomic.data.network

/**
 * 主数据解密辅助。
 */
object CryptoLib {
    /**
     * 根据 `encryptType` 解密 `input`，未知类型返回空字符串。
     */
    fun decryptData(
        encryptType: String,
        input: String,
    ): String {
        return when (encryptType) {
            "CqAZjsln" -> DesDecryptor.decrypt(input, "DES_KEY1")
            "CyoIExKG" -> DesDecryptor.decrypt(input, "DES_KEY2")
            else -> ""
        }
    }
}
