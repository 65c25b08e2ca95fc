package com.dalnezo.app.android.document.entities.remote

import unnamed.sV1

/**
 * Wraps the single "url" field of a nested response object.
 */
data class FileUrlRemoteEntity(
    @sV1("url") val url: String
)
