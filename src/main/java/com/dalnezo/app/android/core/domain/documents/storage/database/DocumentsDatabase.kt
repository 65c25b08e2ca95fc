package com.dalnezo.app.android.core.domain.documents.storage.database

import java.nio.file.Path
import java.nio.file.Paths
import kotlinx.datetime.Instant
import unnamed.RoomDatabase

abstract class DocumentsDatabase : RoomDatabase(), AutoCloseable {
    object DocumentConverters {
        /**
         * Null maps to null; otherwise milliseconds since the epoch, e.g. 0 gives
         * 1970-01-01T00:00:00Z.
         */
        fun longToTimestamp(value: Long?): Instant? {
            return if (value != null) {
                Instant.fromEpochMilliseconds(value)
            } else {
                null
            }
        }

        /**
         * Null stays null; any other string is parsed as a path on the default file system, which
         * may throw if the string is not a valid path.
         */
        fun stringToPath(value: String?): Path? {
            return if (value != null) {
                Paths.get(value)
            } else {
                null
            }
        }
    }

    abstract fun documentDao(): DocumentDao
}
