/*
 * Caches two sets of liked post ids for each user in one preferences file. One holds local likes,
 * which can be added and removed. The other holds posts marked as liked through the API, which can
 * only be added here. Keys are built from the user id, so different users never share likes.
 */
package com.melvalia.funnycomic.data.local

import android.content.Context

object LikePrefs {
    private const val PREFS_NAME = "circle_likes"
    private fun likedKey(userId: String) = "liked_$userId"
    private fun apiLikedKey(userId: String) = "api_liked_$userId"

    fun getLikedIds(context: Context, userId: String): MutableSet<String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Returns a fresh mutable copy because the set from getStringSet must not be modified in
        // place; a missing key gives an empty set.
        return prefs.getStringSet(likedKey(userId), emptySet())?.toMutableSet() ?: mutableSetOf()
    }

    fun isLiked(context: Context, userId: String, postId: String): Boolean =
        getLikedIds(context, userId).contains(postId)

    fun addLike(context: Context, userId: String, postId: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Adding an id that is already present leaves the set unchanged, but the set is still
        // written back.
        val ids = getLikedIds(context, userId).apply { add(postId) }
        prefs.edit().putStringSet(likedKey(userId), ids).apply()
    }

    fun removeLike(context: Context, userId: String, postId: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val ids = getLikedIds(context, userId).apply { remove(postId) }
        prefs.edit().putStringSet(likedKey(userId), ids).apply()
    }

    /** 已通过 API 点赞的帖子 id，缓存在本地 */
    fun isApiLiked(context: Context, userId: String, postId: String): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getStringSet(apiLikedKey(userId), emptySet())?.contains(postId) == true
    }

    fun markApiLiked(context: Context, userId: String, postId: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Uses the same copy-then-write steps as addLike but under the API key; there is no
        // matching removal.
        val ids = (prefs.getStringSet(apiLikedKey(userId), emptySet())?.toMutableSet()
            ?: mutableSetOf()).apply { add(postId) }
        prefs.edit().putStringSet(apiLikedKey(userId), ids).apply()
    }
}
