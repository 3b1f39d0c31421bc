/*
 * Holds a user's profile fields from the network, each defaulting to an empty string or zero.
 */
package com.melvalia.funnycomic.data.network.dto

data class UserInfoDto(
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
