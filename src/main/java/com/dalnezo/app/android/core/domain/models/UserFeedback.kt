package com.dalnezo.app.android.core.domain.models

import com.google.gson.annotations.SerializedName

/**
 * Serialized with the SerializedName names; source, status and priority take the constants from their
 * annotation classes.
 */
data class UserFeedback(
    @SerializedName("email")
    val email: String,
    @SerializedName("subject")
    val subject: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("type")
    val type: UserFeedbackTypes,
    @SerializedName("source")
    @UserFeedbackSource
    val source: Int,
    @SerializedName("status")
    @UserFeedbackStatus
    val status: Int,
    @SerializedName("priority")
    @UserFeedbackPriority
    val priority: Int,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("custom_fields")
    val customFields: Map<String, String> = emptyMap(),
)
