/*
 * Request body whose single field is the nickname to set for the user.
 */
package com.melvalia.funnycomic.data.network.dto

data class EditUserInfoRequest(
    val nickname: String
)
