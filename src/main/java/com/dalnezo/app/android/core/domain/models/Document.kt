package com.dalnezo.app.android.core.domain.models

/**
 * Undo and redo flags travel with the pages so the toolbar state matches the page list shown.
 */
data class Document(
    val id: Long,
    val pages: List<DocumentPage>,
    val canUndo: Boolean,
    val canRedo: Boolean
)
