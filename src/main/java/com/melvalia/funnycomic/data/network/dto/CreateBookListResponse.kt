/*
 * Reply to book-list creation; id is nullable, so callers must handle its absence.
 */
package com.melvalia.funnycomic.data.network.dto

data class CreateBookListResponse(
    val id: String?,
)
