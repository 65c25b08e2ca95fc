package com.dalnezo.app.android.document.entities.remote

import unnamed.sV1

/**
 * Only ids listed under "succeeded" are mapped here; ids the server did not confirm as deleted are
 * absent.
 */
class DeleteFilesRemoteEntity(
    @sV1("succeeded") val succeededIds: List<String>
)
