package com.dalnezo.app.android.document.entities.local

/**
 * Differs from SyncStatus, which has CLOUD and lacks CHANGED_LOCALLY.
 */
enum class DocumentEntitySyncStatus {
    LOCAL,
    SYNCED,
    CHANGED_LOCALLY,
    CONFLICT,
}
