/*
 * Request data pairing an account string with an integer account type.
 */
package com.melvalia.funnycomic.data.network.dto

data class CheckAccountRequest(
    val accountType: Int,
    val account: String,
)
