package com.dalnezo.app.android.document.entities.local

/**
 * Tracks a cached preview file; accessTime is kept separately from updatedTime.
 */
data class DocumentPreviewEntity(
    val documentId: DocumentId,
    val localPath: String,
    val updatedTime: Long,
    val accessTime: Long
)
