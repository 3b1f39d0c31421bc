package com.melvalia.funnycomic.ui.booklist

// Intent extra keys
private const val EXTRA_DB_ID = "bl_db_id"
/**
 * The sender and reader of the detail Intent must use identical key strings, or the extra reads as
 * absent.
 */
private const val EXTRA_TITLE = "bl_title"
private const val EXTRA_DESC = "bl_desc"
private const val EXTRA_COVER = "bl_cover"
private const val EXTRA_AUTHOR = "bl_author"
private const val EXTRA_AUTHOR_AVATAR = "bl_author_avatar"
private const val EXTRA_IS_PUBLIC = "bl_is_public"
private const val EXTRA_COLLECT = "bl_collect"
private const val EXTRA_COUNT = "bl_count"
private const val EXTRA_IS_OWNER = "bl_is_owner"
