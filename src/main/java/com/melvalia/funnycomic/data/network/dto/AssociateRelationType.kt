/*
 * Integer codes for AssociateInfo.relationType: 1 marks an author, 0 a comic.
 */
package com.melvalia.funnycomic.data.network.dto

object AssociateRelationType {
    const val AUTHOR = 1
    const val COMIC = 0
}
