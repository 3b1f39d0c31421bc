package com.melvalia.funnycomic.core.stats

import com.google.gson.annotations.SerializedName

/** 批量上报负载：{"uid","cid","sid","av","cv","ts","tz","rt","ev":[...]} */
data class StatPayload(
    @SerializedName("uid") val uid: String,
    @SerializedName("cid") val cid: String,
    @SerializedName("sid") val sid: String,
    @SerializedName("av") val av: String,
    @SerializedName("cv") val cv: String,
    @SerializedName("ts") val ts: Long,
    @SerializedName("tz") val tz: Long,
    @SerializedName("rt") val rt: Int,
    @SerializedName("ev") val ev: List<StatEvent>
)
