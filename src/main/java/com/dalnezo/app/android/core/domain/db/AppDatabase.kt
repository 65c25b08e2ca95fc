package com.dalnezo.app.android.core.domain.db

import unnamed.RoomDatabase
import unnamed.SignatureDao

/**
 * Room database holding the signatures table.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun signatureDao(): SignatureDao
}
