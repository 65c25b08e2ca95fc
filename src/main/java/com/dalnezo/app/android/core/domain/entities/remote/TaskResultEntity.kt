package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Data is not declared in this package, so it must resolve to a class of that name in scope.
 */
data class TaskResultEntity(
    @SerializedName("data")
    val data: Data,
    @SerializedName("success")
    val success: Boolean
)
