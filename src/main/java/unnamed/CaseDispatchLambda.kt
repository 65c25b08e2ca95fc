package unnamed

import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentEntity
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDaoImpl
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDatabase
import com.dalnezo.app.android.core.domain.models.SignatureFile
import java.io.File

/**
 * Performs an operation on the received element based on [kind]. [first] and [second] are the bound values.
 *
 * @param kind The specialized dispatch case
 */
class CaseDispatchLambda(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : (Any?) -> Any?
{
    /**
     * kind picks the operation; first and second are cast per case, so they must be supplied in
     * the types that case expects.
     */
    override fun invoke(p1: Any?): Any? = when (kind)
    {
        0 -> {
            val scope = p1 as ScreenActions.Scope
            val provenance = first as PageMetadata?
            if (provenance == null) {
                scope.emit(PageAction.NoPage)
            } else {
                scope.emit(PageAction.PageChosen(PageSelection(provenance, (second as SelectionContext).source)))
            }
            Unit
        }

        1 -> {
            val output = p1 as OutputTarget
            val binding = OutputDispatchLambda(0, output, second as OutputConfig)
            FlowSteps.thenApply(first as ResultStep, binding)
        }

        2 -> {
            val binding = BoundDispatchLambda(second as WorkConfig, 3)
            FlowSteps.thenApply(first as WorkStep, binding)
        }

        3 -> {
            val file = p1 as File
            val view: EventView? = (first as BasePresenter).view() as SignatureView?
            view?.onEvent(SignatureEvent.FileCreated(file, second as SignatureFile))
            Unit
        }

        // Loads the document with the given id, or null when there is none
        4 -> {
            val connection = p1 as SQLiteConnection
            val statement = connection.prepare("SELECT * FROM documents WHERE id = ?")
            val id = first as String?
            try {
                if (id == null) {
                    // The id is bound to a NOT NULL column, so a null id fails before the query
                    // runs.
                    throw IllegalStateException("Cannot bind NULLABLE value 'value' of inline class 'Id' to a NOT NULL column.")
                }
                statement.bindText(1, id)
                // Column indexes are resolved once by name before stepping; a missing column
                // throws.
                val idIndex = StatementColumns.indexOrThrow(statement, "id")
                val cloudIdIndex = StatementColumns.indexOrThrow(statement, "cloud_id")
                val nameIndex = StatementColumns.indexOrThrow(statement, "document_name")
                val typeIndex = StatementColumns.indexOrThrow(statement, "document_type")
                val sizeIndex = StatementColumns.indexOrThrow(statement, "size")
                val createdAtIndex = StatementColumns.indexOrThrow(statement, "created_at")
                val updatedAtIndex = StatementColumns.indexOrThrow(statement, "updated_at")
                val syncStatusIndex = StatementColumns.indexOrThrow(statement, "sync_status")
                val locationIndex = StatementColumns.indexOrThrow(statement, "location")
                val localPathIndex = StatementColumns.indexOrThrow(statement, "local_path")
                var result: DocumentEntity? = null
                // Only the first row is read; with no matching row the result stays null.
                if (statement.step()) {
                    val documentId = statement.getText(idIndex)
                    val cloudId = if (statement.isNull(cloudIdIndex)) null else statement.getText(cloudIdIndex)
                    val documentName = statement.getText(nameIndex)
                    val typeValue = if (statement.isNull(typeIndex)) null else statement.getText(typeIndex)
                    val type = if (typeValue != null) DocumentType.fromValue(typeValue) else null
                    // A type that is missing or not recognised by fromValue is rejected, as type
                    // is required.
                    if (type == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.dalnezo.app.android.core.domain.document_types.DocumentType', but it was NULL.")
                    }
                    val size = statement.getLong(sizeIndex)
                    val createdAt = DocumentsDatabase.Converters.toInstant(
                        if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                    )
                    // created_at is required; updated_at may stay null.
                    if (createdAt == null) {
                        throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
                    }
                    val updatedAt = DocumentsDatabase.Converters.toInstant(
                        if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex)
                    )
                    val syncStatus = DocumentsDaoImpl.toSyncStatus(statement.getText(syncStatusIndex))
                    val location = DocumentsDaoImpl.toLocation(statement.getText(locationIndex))
                    val localPath = if (statement.isNull(localPathIndex)) null else statement.getText(localPathIndex)
                    val path = DocumentsDatabase.Converters.toPath(localPath)
                    result = DocumentEntity(size, location, syncStatus, type, createdAt, updatedAt, documentId, cloudId, documentName, path)
                }
                result
            } finally {
                statement.close()
            }
        }

        // Describes a key and a value element
        5 -> {
            val builder = p1 as DescriptorBuilder
            val keyDescriptor = (first as ElementSerializer).descriptor()
            val annotations = emptyList<Annotation>()
            // Both elements share the same empty annotation list; key is declared before value,
            // which fixes their element indexes 0 and 1.
            builder.element("key", keyDescriptor, annotations)
            builder.element("value", (second as ElementSerializer).descriptor(), annotations)
            Unit
        }

        else -> {
            val dp = p1 as TextPair
            val value = RemoteKeepAliveClient(TextValue(0L, 6, dp.first), TextValue(0L, 6, dp.second))
            (first as MutableValue).value = value
            (second as MutableValue).value = true
            Unit
        }
    }
}
