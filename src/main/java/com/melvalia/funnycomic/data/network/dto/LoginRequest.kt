/*
 * Carries an integer account type, an account and a password; none has a default, so all three are
 * required.
 */
package com.melvalia.funnycomic.data.network.dto

data class LoginRequest(
    val accountType: Int,
    val account: String,
    val password: String
)
