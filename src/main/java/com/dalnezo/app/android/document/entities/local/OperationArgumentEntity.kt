package com.dalnezo.app.android.document.entities.local

import java.util.UUID

/**
 * Links one document to an operation; order gives its position among that operation's inputs,
 * starting at 0.
 */
data class OperationArgumentEntity(
    val operationId: UUID,

    val documentId: DocumentId,

    val order: Int = 0
)
