package unnamed

import android.content.Context
import com.dalnezo.app.android.core.domain.document_types.DocumentType
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDaoImpl
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDatabase
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import kotlinx.collections.immutable.ImmutableList

// Runs one of several small function bodies, selected by [id], against [receiver].
class LambdaDispatcher(
    val receiver: Any, 
    val id: Int) : Function1<Any?, Any?> {
    override fun invoke(model: Any?): Any? {
        var deserialized: Any?
        when(id) {
            0 -> {
                deserialized = DisposableEffectOwner(receiver as EdgeInsetsInsetsEqualSpacing, 1)
            }
            1 -> {
                deserialized = ObserverDisposable(receiver as FileListObserver)
            }
            2 -> {
                // The model is the colour as an Int and is applied directly to the signature view.
                val color = model as Int
                ((receiver as CreateSignatureActivity).getInitialSignatureFragment() as CreateSignatureBinding).signatureView.setColor(color)
                deserialized = Unit
            }
            3 -> {
                val updater = model as Workflow.Updater
                val state = receiver as PagesReorderState
                val pages = state.pages
                val initialPages = state.initialPages
                // Lists are compared by equality, not identity. If nothing moved, the page index
                // is output directly. Otherwise a confirmation state keeps both the initial and
                // current lists so either can be restored.
                val unchanged = pages == initialPages
                val pageIndex = state.pageIndex
                if (unchanged) {
                    updater.setOutput(PagesOutput(pageIndex, 0))
                } else {
                    updater.state = ConfirmDiscardState(initialPages, state.pages, pageIndex)
                }
                deserialized = Unit
            }
            4 -> {
                val connection = model as DbConnection
                // Rows come newest first, using created_at when updated_at is null.
                val statement = connection.prepare("SELECT * FROM documents ORDER BY COALESCE(updated_at, created_at) DESC")
                // The finally block closes the statement even when a column lookup or a NULL check
                // throws partway through.
                deserialized = try {
                    // Column indexes are resolved once before stepping, so a missing column throws
                    // before any row is read.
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
                    val list = ArrayList<LocalDocument>()
                    while (statement.step()) {
                        val documentId = statement.getText(idIndex)
                        val cloudId = if (statement.isNull(cloudIdIndex)) null else statement.getText(cloudIdIndex)
                        val name = statement.getText(nameIndex)
                        val typeText = if (statement.isNull(typeIndex)) null else statement.getText(typeIndex)
                        val documentType = if (typeText != null) DocumentType.fromValue(typeText) else null
                        // A null or unrecognized document_type aborts the whole query instead of
                        // skipping the row.
                        if (documentType == null) {
                            throw IllegalStateException("Expected NON-NULL 'com.dalnezo.app.android.core.domain.document_types.DocumentType', but it was NULL.")
                        }
                        val size = statement.getLong(sizeIndex)
                        val createdAt = DocumentsDatabase.Converters.toInstant(if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex))
                        // created_at is required, while updated_at and local_path may stay null.
                        if (createdAt == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
                        }
                        val updatedAt = DocumentsDatabase.Converters.toInstant(if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex))
                        val syncStatus = DocumentsDaoImpl.toSyncStatus(statement.getText(syncStatusIndex))
                        val location = DocumentsDaoImpl.toLocation(statement.getText(locationIndex))
                        val localPath = DocumentsDatabase.Converters.toPath(if (statement.isNull(localPathIndex)) null else statement.getText(localPathIndex))
                        list.add(LocalDocument(size, location, syncStatus, documentType, createdAt, updatedAt, documentId, cloudId, name, localPath))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            5 -> {
                val index = model as Int
                deserialized = (receiver as ImmutableList.Scope).itemAt(index)
            }
            6 -> {
                val action = model as Tool.ToolAction
                deserialized = ToolActionFormatter.format(receiver as Context, action)
            }
            7 -> {
                val updater = model as Workflow.Updater
                val pages = (receiver as ValueHolder).value as List<*>
                // Editing starts with the current and initial lists set to the same pages, so the
                // state counts as unchanged until it is edited.
                updater.state = PagesEditState(pages, pages)
                deserialized = Unit
            }
            8 -> {
                val progress = model as Float
                (receiver as TaskScope).setProgress(progress, null)
                deserialized = Unit
            }
            9 -> {
                // Delegates to DatabaseCalls with the receiver as the body and the model as the
                // connection.
                deserialized = DatabaseCalls.run(receiver as Function0<*>, model as DbConnection)
            }
            10 -> {
                // The handler runs only for Loaded states. Any other state returns Unit with no
                // effect.
                val handler = LoadStateHandler(3)
                val state = receiver as Loader.LoadState
                if (state is Loader.LoadState.Loaded) {
                    handler.invoke(state)
                }
                deserialized = Unit
            }
            else -> {
                val entity = model as SmallpdfDocumentEntity
                val holder = receiver as ObjectHolder
                val size = (holder.value as SmallpdfDocumentEntity).size
                val documentType = (holder.value as SmallpdfDocumentEntity).documentType
                val remoteUpdateTime = (holder.value as SmallpdfDocumentEntity).remoteUpdateTime
                val localUpdateTime = (holder.value as SmallpdfDocumentEntity).localUpdateTime
                // Ids 11 and above, and any unmatched id, land here. The incoming entity is copied
                // with size, type and update times taken from the held entity, errors cleared and
                // status set to SYNCED.
                deserialized = entity.copy(
                    documentType = documentType, 
                    errorCode = null, 
                    errorMessage = null, 
                    size = size, 
                    syncStatus = DocumentEntitySyncStatus.SYNCED, 
                    localUpdateTime = localUpdateTime, 
                    remoteUpdateTime = remoteUpdateTime)
            }
        }

        return deserialized
    }
}
