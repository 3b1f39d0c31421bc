/*
 * Holds the service URL and image sets; either may be absent.
 */
package com.melvalia.funnycomic.data.model

data class ServicesConfigData(
    val urls: ServiceUrls? = null,
    val images: ServiceImages? = null,
)
