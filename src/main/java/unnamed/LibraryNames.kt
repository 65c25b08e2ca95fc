// Library classes that the files name under other names, joined to the real classes (Kotlin callers).
package unnamed

typealias Migration = androidx.room.migration.Migration
typealias OpenDelegate = androidx.room.RoomOpenDelegate
typealias RoomDatabase = androidx.room.RoomDatabase
