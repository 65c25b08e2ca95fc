package com.dalnezo.app.android.core.domain.models

import unnamed.sV1

/**
 * Serialized with the sV1 names; source, status and priority take the constants from their
 * annotation classes.
 */
data class UserFeedback(
    @sV1("email")
    val email: String,
    @sV1("subject")
    val subject: String,
    @sV1("description")
    val description: String,
    @sV1("type")
    val type: UserFeedbackTypes,
    @sV1("source")
    @UserFeedbackSource
    val source: Int,
    @sV1("status")
    @UserFeedbackStatus
    val status: Int,
    @sV1("priority")
    @UserFeedbackPriority
    val priority: Int,
    @sV1("tags")
    val tags: List<String>,
    @sV1("custom_fields")
    val customFields: Map<String, String> = emptyMap(),
)
