package com.dalnezo.app.android.document.entities.remote

import unnamed.sV1

/**
 * Holds only the "token" key of a temporary storage response.
 */
data class TemporaryStorageFileRemoteEntity (
    @sV1("token") val token: String
)
