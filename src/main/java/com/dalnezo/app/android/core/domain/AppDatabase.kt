package com.dalnezo.app.android.core.domain

import unnamed.FileUploadDao
import unnamed.StorageFileDao
import unnamed.TemporaryStorageFileDao
import unnamed.bm

/**
 * Each abstract getter returns the DAO for one table of local file data.
 */
abstract class AppDatabase : bm() {
    abstract fun getStorageFileDao(): StorageFileDao

    abstract fun getFileUploadDao(): FileUploadDao

    abstract fun getTemporaryStorageFileDao(): TemporaryStorageFileDao
}
