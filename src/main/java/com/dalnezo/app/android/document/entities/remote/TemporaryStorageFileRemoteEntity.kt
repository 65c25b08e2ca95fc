package com.dalnezo.app.android.document.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Holds only the "token" key of a temporary storage response.
 */
data class TemporaryStorageFileRemoteEntity (
    @SerializedName("token") val token: String
)
