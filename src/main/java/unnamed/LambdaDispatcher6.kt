package unnamed

import android.net.Uri
import com.dalnezo.app.android.document.entities.local.DocumentEntity
import com.dalnezo.app.android.document.entities.local.OperationType
import java.util.UUID

/**
 * caseIndex picks the behaviour, and captured must have the type that case casts to. A wrong
 * pairing throws ClassCastException.
 */
public class LambdaDispatcher6(val captured: Any?, private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val result = p1 as PagePickerResult?
                val dialog = captured as AddPagesDialog
                if (result != null) {
                    val callbacks = dialog.organizePagesCallbacks
                    if (callbacks != null) {
                        // Only the first picked uri is loaded. The dialog is dismissed even when
                        // nothing was picked.
                        val uri = result.uris.firstOrNull()
                        if (uri != null) {
                            with(callbacks.activity) {
                                fileUri = uri
                                presenter.loadUri(uri, null)
                            }
                        }
                    }
                }
                dialog.dismiss()
                return Unit
            }
            1 -> return executeRequest(captured as RequestContext, ResponseHandler(1))
            2 -> {
                (p1 as LinkedHashMap<String, String>).put("provider", captured as String)
                return Unit
            }
            3 -> {
                val updater = p1 as StateAction.Updater
                val state = captured as PreviewState
                // Stops at the last item, e.g. with 3 items the index never passes 2.
                if (state.index < state.items.size - 1) {
                    updater.state = state.copy(index = state.index + 1)
                }
                return Unit
            }
            4 -> return (p1 as DocumentEntity).createWithOperation(captured as UUID, OperationType.UPLOAD)
            5 -> {
                val connection = p1 as DbConnection
                // Rows come back ordered by position. The statement is closed in finally even when
                // a read throws.
                val statement = connection.prepare("SELECT * FROM image_metadata ORDER BY position")
                try {
                    val uriIndex = columnIndexOrThrow(statement, "uri")
                    val positionIndex = columnIndexOrThrow(statement, "position")
                    val rotationIndex = columnIndexOrThrow(statement, "rotation")
                    val filterTypeIndex = columnIndexOrThrow(statement, "filterType")
                    val polygonIndex = columnIndexOrThrow(statement, "polygon")
                    val result = ArrayList<ImageTask>()
                    while (statement.step()) {
                        val uriText = if (statement.isNull(uriIndex)) null else statement.getText(uriIndex)
                        val uri = if (uriText != null) Uri.parse(uriText) else null
                        // One row with a null uri aborts the whole read, and no partial list is
                        // returned.
                        if (uri == null) {
                            throw IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.")
                        }
                        result.add(
                            ImageTask(
                                uri = uri,
                                position = statement.getLong(positionIndex).toInt(),
                                rotation = ImageMetadataDao.decodeRotation(statement.getText(rotationIndex)),
                                filterType = ImageMetadataDao.decodeFilterType(statement.getText(filterTypeIndex)),
                                points = parsePointList(statement.getText(polygonIndex)),
                            )
                        )
                    }
                    return result
                } finally {
                    statement.close()
                }
            }
            6 -> {
                val updater = p1 as StateAction.Updater
                val state = captured as MainOrganizeState
                // Unchanged order finishes with output. Any difference moves to the
                // unsaved-changes state holding both lists.
                if (state.images == state.originalOrder) {
                    updater.setOutput(Unit)
                } else {
                    updater.state = UnsavedChangesState(state.images, state.originalOrder)
                }
                return Unit
            }
            7 -> {
                val receiver = p1 as SemanticsReceiver
                val progress = captured as ProgressProvider
                // The range is set only for progress above zero, with 1.0 as the upper limit.
                if (progress() > 0.0f) {
                    val range = ProgressRange(progress(), RangeLimit(1.0f))
                    receiver.set(SemanticsKeys.progressRange, range)
                }
                return Unit
            }
            8 -> {
                val action = p1 as PageEvent.Change.Action
                val controller = captured as RenameController
                // Both branches complete the controller; only Moved sends a rename.
                when (action) {
                    is PageEvent.Change.Action.Moved -> {
                        controller.sink.accept(DocumentOperation.Rename(controller.props.item.document, action.newName))
                        controller.completion.complete(null)
                    }
                    PageEvent.Change.Action.Other -> controller.completion.complete(null)
                }
                return Unit
            }
            9 -> {
                (captured as CameraWorkflow).takePictureUseCase()
                return Unit
            }
            else -> return (captured as () -> Any?).invoke()
        }
    }
}
