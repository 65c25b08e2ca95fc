package unnamed

import androidx.sqlite.SQLiteConnection

/**
 * Schema callbacks for a database at the given version; the identity hashes identify the expected
 * schema.
 */
abstract class SchemaDelegate(val version: Int, val identityHash: String, val legacyIdentityHash: String) :
    SchemaDelegateMarker {

    abstract fun onPreMigrate(connection: SQLiteConnection)
    abstract fun onPostMigrate(connection: SQLiteConnection)
    abstract fun onDropTables(connection: SQLiteConnection)
    abstract fun onCreate(connection: SQLiteConnection)
    abstract fun onUpgrade(connection: SQLiteConnection)
    abstract fun onOpen(connection: SQLiteConnection)
    abstract fun validateSchema(connection: SQLiteConnection): ValidationResult

    /**
     * message carries the reason when isValid is false and may be null otherwise.
     */
    class ValidationResult(val isValid: Boolean, val message: String?)
}
