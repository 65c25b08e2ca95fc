package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Only the "url" key is read; any other fields in the response are ignored.
 */
data class TaskUploadUrlEntity(
    @SerializedName("url")
    val url: String
)
