/*
 * Registration fields: the account, its numeric type code, and the password.
 */
package com.melvalia.funnycomic.data.network.dto

data class RegisterRequest(
    val accountType: Int,
    val account: String,
    val password: String
)
