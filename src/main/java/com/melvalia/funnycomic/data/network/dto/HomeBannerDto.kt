/*
 * Home banner entry whose fields all default to empty strings or zero.
 */
package com.melvalia.funnycomic.data.network.dto

data class HomeBannerDto(
    val id: String = "",
    val title: String = "",
    val bannerUrl: String = "",
    val relationType: String = "",
    val relationId: String = "",
    val sort: Int = 0,
)
