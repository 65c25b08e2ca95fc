@file:JvmName("DocumentMetadataRemoteEntityKt")

package com.dalnezo.app.android.document.entities.remote

import unnamed.getDateMillis

/**
 * Fix updatedAt to fallback to createdAt
 * returns: updatedAt if it's available, createdAt otherwise
 */
val DocumentMetadataRemoteEntity.updatedAtAdjusted: Long
    get() = (updatedAt ?: createdAt).getDateMillis()
