package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * The "data" part of a task result: the task's own result.
 */
data class Data(
    @SerializedName("result")
    val result: Result
)
