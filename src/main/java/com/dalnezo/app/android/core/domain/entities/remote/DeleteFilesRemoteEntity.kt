package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Only the ids the server reports as deleted; ids not listed were not removed.
 */
data class DeleteFilesRemoteEntity(
    @SerializedName("succeeded") val succeededIds: List<String>
)
