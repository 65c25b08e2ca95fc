package com.dalnezo.app.android.document.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Only ids listed under "succeeded" are mapped here; ids the server did not confirm as deleted are
 * absent.
 */
class DeleteFilesRemoteEntity(
    @SerializedName("succeeded") val succeededIds: List<String>
)
