/*
 * Models one discussion comment as an immutable row, with a Parcelable twin that carries the same
 * nine fields through an Intent. writeToParcel and Creator.createFromParcel must keep the same
 * field order, because a Parcel is read back by position, not by name.
 */
package com.melvalia.funnycomic.ui.discussion

import android.os.Parcel
import android.os.Parcelable

/**
 * 漫画讨论区的一条评论（或回复）。
 */
data class ComicCommentItem(
    val id: String,
    val authorAccount: String = "",
    val authorName: String = "",
    val authorAvatar: String = "",
    val content: String = "",
    val timeAgo: String = "",
    val likeCount: Int = 0,
    val replyCount: Int = 0,
    val isLiked: Boolean = false
)

/**
 * ComicCommentItem 的 Parcelable 形式，用于把被点开的评论传给详情页。
 */
data class ComicCommentItemParcel(
    val id: String,
    val authorAccount: String,
    val authorName: String,
    val authorAvatar: String,
    val content: String,
    val timeAgo: String,
    val likeCount: Int,
    val replyCount: Int,
    val isLiked: Boolean
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(authorAccount)
        parcel.writeString(authorName)
        parcel.writeString(authorAvatar)
        parcel.writeString(content)
        parcel.writeString(timeAgo)
        parcel.writeInt(likeCount)
        parcel.writeInt(replyCount)
        // The flag is written as an int, 1 for liked and 0 for not, and the reader treats any
        // nonzero value as liked.
        parcel.writeInt(if (isLiked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ComicCommentItemParcel> {
        /**
         * readString may return null; orEmpty keeps each string field non-null, so a missing value
         * comes back as an empty string.
         */
        override fun createFromParcel(parcel: Parcel): ComicCommentItemParcel = ComicCommentItemParcel(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ComicCommentItemParcel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComicCommentItemParcel> = Creator()
    }
}
