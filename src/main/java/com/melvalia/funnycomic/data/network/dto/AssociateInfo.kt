/*
 * Gson-mapped link from a key to a related id; every field has a default, so the class can be
 * built with no arguments, and relationType falls back to the author code.
 */
package com.melvalia.funnycomic.data.network.dto

import com.google.gson.annotations.SerializedName

data class AssociateInfo(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("relationId")
    val relationId: String = "",
    @SerializedName("relationType")
    val relationType: Int = AssociateRelationType.AUTHOR
)
