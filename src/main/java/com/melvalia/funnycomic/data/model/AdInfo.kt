/*
 * One ad entry's settings, held in mutable fields that default to empty text, false or zero.
 */
package com.melvalia.funnycomic.data.model

data class AdInfo(
    var id: String = "",
    var name: String = "",
    var show: Boolean = false,
    var freeTime: Long = 0L,
    var rewardDuration: Long = 0L,
    var maxShowCount: Int = 0,
    var showInterval: Long = 0L,
    var adCode: String = "",
    var desc: String = ""
)
