package com.dalnezo.app.android.document.entities.local

/**
 * Same constants as DocumentStatus in the models package, in the same order.
 */
enum class DocumentEntityStatus {
    DRAFT,
    CREATED;
}
