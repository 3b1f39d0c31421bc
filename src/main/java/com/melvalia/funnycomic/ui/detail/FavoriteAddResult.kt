/*
 * Reports whether a favorite was stored locally, with a first-time flag, or in the cloud.
 */
package com.melvalia.funnycomic.ui.detail

sealed class FavoriteAddResult {
    data class AddedLocal(val isFirstTime: Boolean) : FavoriteAddResult()
    object AddedCloud : FavoriteAddResult()
}
