package com.dalnezo.app.android.core.domain.db

import unnamed.RoomDatabase
import unnamed.SignatureFileStore

/**
 * Room database holding the signatures table.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun signatureDao(): SignatureFileStore
}
