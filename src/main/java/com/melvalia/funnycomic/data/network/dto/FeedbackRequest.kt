/*
 * Carries one feedback submission: contact, message text and an integer feedback type.
 */
package com.melvalia.funnycomic.data.network.dto

data class FeedbackRequest(
    val contact: String,
    val content: String,
    val feedbackType: Int
)
