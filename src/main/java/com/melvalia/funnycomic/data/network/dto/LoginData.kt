/*
 * Holds a user's account and profile fields; each text field defaults to an empty string, and sex
 * and status default to zero.
 */
package com.melvalia.funnycomic.data.network.dto

/**
 * With every parameter defaulted, Kotlin also generates a no-argument constructor.
 */
data class LoginData(
    val id: String = "",
    val email: String = "",
    val nickname: String = "",
    val avatarPath: String = "",
    val deviceId: String = "",
    val sex: Int = 0,
    val phone: String = "",
    val status: Int = 0,
    val account: String = ""
)
