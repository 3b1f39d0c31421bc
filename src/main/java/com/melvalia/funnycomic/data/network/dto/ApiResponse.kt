package com.melvalia.funnycomic.data.network.dto

/**
 * Envelope of every business response: {code, message, data}. Success is code 1001; data may be
 * null even then, so callers check it.
 */
data class ApiResponse<T>(
    val code: Int,
    val message: String,
    val data: T?
)
