package unnamed

import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocumentStorage
import java.util.LinkedHashMap

internal class DispatchFunction(
    val payload: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Kind 3 selects the branch that deletes rows stored with the cloud location.
     */
    constructor(storage: LocalDocumentStorage) : this(storage, 3) {
        Document.Location.LOCAL
    }

    override fun invoke(param: Any?): Unit {
        when (kind) {
            0 -> (param as LayerScope)
                .let {
                    val currentState = payload as SheetState
                    val progress = currentState.metrics.position.value()
                    val snappedOffset = currentState.metrics.bounds().extent()
                    val threadStateProgress =
                        if (progress < snappedOffset) {
                            // Progress is how far the position sits short of the extent; at or
                            // past the extent there is no shrink.
                            snappedOffset - progress
                        } else {
                            0.0f
                        }
                    it.scale =
                        if (threadStateProgress > 0.0f) {
                            // The low 32 bits of the packed size hold the height.
                            val height = Float.fromBits((it.size and 0xffffffffL).toInt())
                            // Equals height / (height + progress): with height 100 and progress 25
                            // the scale is 0.8.
                            1 / ((height + threadStateProgress) / height)
                        } else {
                            1.0f
                        }
                    // Scaling is pivoted at the horizontal centre of the top edge, so the top
                    // stays put.
                    it.transformOrigin = pivotOf(0.5f, 0.0f)
                }

            1 -> (param as StateAction.ActionContext)
                .let {
                    val documentScanInstructions = payload as DocumentScanInstructions
                    val attempts = documentScanInstructions.attempts
                    // Attempts never drop below zero; at zero the state is left unchanged.
                    if (attempts > 0) {
                        it.state = documentScanInstructions.copy(attempts = attempts - 1)
                    }
                }

            2 -> (param as LinkedHashMap<String, Any?>)
                .let { it["source"] = payload as String }

            else -> (param as SQLiteConnection)
                .let {
                    val statement = it.prepare("DELETE FROM documents WHERE location = ?")
                    try {
                        statement.bindText(
                            1,
                            LocalDocumentStorage.locationToString(Document.Location.CLOUD)
                        )

                        // The statement is closed in finally even if binding or stepping throws.
                        statement.step()
                    } finally {
                        statement.close()
                    }
                }
        }
    }
}
