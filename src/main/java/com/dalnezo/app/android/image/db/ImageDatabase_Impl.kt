package com.dalnezo.app.android.image.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import unnamed.ImageDatabaseOpenDelegate
import unnamed.ImageMetadataDao
import unnamed.ImageMetadataDao_Impl

class ImageDatabase_Impl : ImageDatabase() {
    /**
     * The DAO is built on first use and then reused, so every caller shares one instance bound to
     * this database.
     */
    private val _imageMetadataDao: Lazy<ImageMetadataDao> = lazy {
        ImageMetadataDao_Impl(this)
    }

    override fun clearAllTables() {
        // Only "image_metadata" is cleared, so any table added later must also be listed here or
        // it will survive a clear.
        performClear(false, "image_metadata")
    }

    /**
     * There are no auto-migrations, so schema changes must come through explicit migrations.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out Any>, Any>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Only "image_metadata" is tracked, with no shadow or view tables, so observers are
        // notified about changes to that table alone.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "image_metadata")
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        return ImageDatabaseOpenDelegate(this)
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out Any>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out Any>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // The DAO is registered with an empty converter list, so it relies on no type converters.
        _typeConvertersMap.put(ImageMetadataDao::class, emptyList())
        return _typeConvertersMap
    }

    override fun imageMetadataDao(): ImageMetadataDao {
        return _imageMetadataDao.value
    }
}
