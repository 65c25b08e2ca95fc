package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TaskNotification.TaskFinished
import unnamed.TaskNotification.TaskFinished.Outcome.TaskFailure
import unnamed.TaskNotification.TaskFinished.Outcome.TaskSuccess
import unnamed.TaskNotification.TaskNotificationOther

/**
 * Turns task notifications into per-document entries in the shared results map.
 */
class DocumentsStateCollector(
    private val results: MutableMap<Document.Id, DocumentsScreenKey.ProcessState>
) : FlowCollector<TaskNotification> {

    override suspend fun emit(value: TaskNotification) {
        when (value) {
            is TaskNotificationOther -> {
                // Notifications without an outcome leave the map unchanged.
                value.outcome?.also {
                    results[Document.Id(it.documentId)] =
                        DocumentsScreenKey.ProcessState.Progress(
                            progress = it.progress,
                            tool = value.tool.getTool(),
                        )
                }
            }

            is TaskFinished -> {
                when (val result = value.outcome) {
                    is TaskFailure -> {
                        // The failure outcome drops the entries of succeeded documents and stores a
                        // Failure entry for every key in its failures map.
                        Snapshot.withMutableSnapshot {
                            result.successes.keys.forEach(results::remove)
                            results.putAll(
                                result.failures.mapValues {
                                    DocumentsScreenKey.ProcessState.Failure(
                                        value.tool.getTool(),
                                        it.value.toFailure(),
                                    )
                                }
                            )
                        }
                    }

                    is TaskSuccess -> {
                        // Removals and insertions land in one snapshot, so observers never see the
                        // map halfway between the two.
                        Snapshot.withMutableSnapshot {
                            // Succeeded documents lose their entry entirely instead of keeping a
                            // success state.
                            result.successful.keys.forEach(results::remove)
                            results.putAll(
                                result.failures.mapValues {
                                    DocumentsScreenKey.ProcessState.Failure(
                                        value.tool.getTool(),
                                        it.value.toFailure(),
                                    )
                                }
                            )
                        }
                    }
                }
            }

            // skip other cases
            else -> Unit
        }
    }
}
