package com.dalnezo.app.android.document.models

/**
 * CLOUD has no counterpart in DocumentEntitySyncStatus, so matching by name fails.
 */
enum class SyncStatus {
    LOCAL,
    CLOUD,
    SYNCED,
    CONFLICT
}
