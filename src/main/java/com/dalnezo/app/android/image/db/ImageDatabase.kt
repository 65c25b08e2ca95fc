package com.dalnezo.app.android.image.db

import unnamed.ImageMetadataDao
import unnamed.RoomDatabase

/**
 * Room base class for the image metadata store; callers get the DAO only through this accessor.
 */
abstract class ImageDatabase : RoomDatabase() {
    abstract fun imageMetadataDao(): ImageMetadataDao
}
