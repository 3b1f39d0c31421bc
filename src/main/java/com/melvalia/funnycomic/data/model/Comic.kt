/*
 * Comic holds one comic's metadata and is written to and read from an Android Parcel by hand.
 * writeToParcel writes the ten fields in declaration order, and Creator reads them back in that
 * same order, so both must change together.
 */
package com.melvalia.funnycomic.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 漫画实体
 */
data class Comic(
    val id: String,
    val title: String,
    val coverUrl: String,
    val tags: String = "",
    val author: String = "",
    val dest: String = "",
    val desc: String = "",
    val finishStatus: Int = 0,
    val latestChapterNo: Int = 0,
    val latestChapterTitle: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(coverUrl)
        parcel.writeString(tags)
        parcel.writeString(author)
        parcel.writeString(dest)
        parcel.writeString(desc)
        parcel.writeInt(finishStatus)
        parcel.writeInt(latestChapterNo)
        parcel.writeString(latestChapterTitle)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Comic> {
        /**
         * Each of the first seven reads uses !!, so a null string there throws; only
         * latestChapterTitle may come back null.
         */
        override fun createFromParcel(parcel: Parcel): Comic = Comic(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Comic?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Comic> = Creator()
    }
}
