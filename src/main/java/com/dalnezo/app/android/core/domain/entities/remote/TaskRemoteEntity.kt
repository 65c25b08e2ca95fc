package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Gson bypasses Kotlin constructors, so the non-null inputTokens, taskId and tool can still end up
 * null if the JSON lacks them. The defaults here apply only when built in Kotlin.
 */
data class TaskRemoteEntity(
    @SerializedName("input_tokens")
    val inputTokens: List<String>,
    @SerializedName("local_token")
    val localToken: String? = null,
    @SerializedName("options")
    val taskOptions: TaskOptions? = null,
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("tool")
    val tool: String,
    @SerializedName("user_type")
    val userType: String? = null,
    @SerializedName("version")
    val version: Int = 0
)
