/*
 * Models a tag whose id and name may each arrive under either of two JSON keys, and derives
 * display and route strings from them.
 */
package com.melvalia.funnycomic.data.network.dto

import com.google.gson.annotations.SerializedName

data class TagDto(
    @SerializedName("id", alternate = ["tagId"]) val id: String? = null,
    @SerializedName("name", alternate = ["tagName"]) val name: String? = null
) {
    /**
     * If the name is null or blank, the id is used instead, and the result is trimmed; name "  "
     * with id " 7 " gives "7".
     */
    val displayName: String get() = (name.orEmpty().ifBlank { id.orEmpty() }).trim()
    val routeId: String get() = (id.orEmpty().ifBlank { name.orEmpty() }).trim()
}
