// Library classes that the files name under other names, joined to the real classes (Kotlin callers).
package unnamed

typealias ct2 = com.google.gson.annotations.SerializedName
typealias DatabaseMigration = androidx.room.migration.Migration
typealias Kp1 = com.google.gson.annotations.SerializedName
typealias Migration = androidx.room.migration.Migration
typealias OpenDelegate = androidx.room.RoomOpenDelegate
typealias RoomDatabase = androidx.room.RoomDatabase
typealias RoomOpenDelegate = androidx.room.RoomOpenDelegate
typealias SchemaDelegate = androidx.room.RoomOpenDelegate
typealias SqlConnection = androidx.sqlite.SQLiteConnection
typealias SqlCursor = androidx.sqlite.SQLiteStatement
typealias sV1 = com.google.gson.annotations.SerializedName
typealias Timestamp = kotlinx.datetime.Instant
