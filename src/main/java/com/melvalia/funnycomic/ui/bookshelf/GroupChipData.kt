package com.melvalia.funnycomic.ui.bookshelf

/** Group chip strip 顯示用的一筆資料：群組 id / 顯示名稱 / 本數。 */
data class GroupChipData(val id: String?, val name: String, val count: Int)
