package unnamed

/**
 * Schema callbacks for a database at the given version; the identity hashes identify the expected
 * schema.
 */
abstract class SchemaDelegate(val version: Int, val identityHash: String, val legacyIdentityHash: String) :
    SchemaDelegateMarker {

    abstract fun onPreMigrate(connection: SqlConnection)
    abstract fun onPostMigrate(connection: SqlConnection)
    abstract fun onDropTables(connection: SqlConnection)
    abstract fun onCreate(connection: SqlConnection)
    abstract fun onUpgrade(connection: SqlConnection)
    abstract fun onOpen(connection: SqlConnection)
    abstract fun validateSchema(connection: SqlConnection): ValidationResult

    /**
     * message carries the reason when isValid is false and may be null otherwise.
     */
    class ValidationResult(val isValid: Boolean, val message: String?)
}
