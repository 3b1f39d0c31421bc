/*
 * Describes one image route by type, name, description, base URL and extra text, and flags routes
 * that load directly.
 */
package com.melvalia.funnycomic.data.network

data class ImageRoute(
    val type: String,
    val name: String,
    val desc: String,
    val baseUrl: String,
    val extra: String = ""
) {
    val label: String get() = name

    /**
     * True for a blank type or for self in any letter case.
     */
    val isDirect: Boolean
        get() = type.isBlank() || type.equals("self", true)
}
