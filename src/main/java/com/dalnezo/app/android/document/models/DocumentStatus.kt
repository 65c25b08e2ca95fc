package com.dalnezo.app.android.document.models

/**
 * Mirrors DocumentEntityStatus; both hold only DRAFT and CREATED.
 */
enum class DocumentStatus {
    DRAFT,
    CREATED;
}
