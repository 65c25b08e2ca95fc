package com.dalnezo.app.android.core.domain.entities.remote

import unnamed.ct2

/**
 * Only the ids the server reports as deleted; ids not listed were not removed.
 */
data class DeleteFilesRemoteEntity(
    @ct2("succeeded") val succeededIds: List<String>
)
