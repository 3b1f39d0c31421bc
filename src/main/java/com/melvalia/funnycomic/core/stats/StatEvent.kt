/*
 * Holds one queued event; Gson serialises its fields under the short keys n, t and p.
 */
package com.melvalia.funnycomic.core.stats

import com.google.gson.annotations.SerializedName

data class StatEvent(
    @SerializedName("n") val name: String,
    @SerializedName("t") val ts: Long,
    @SerializedName("p") val props: Map<String, Any>
)
