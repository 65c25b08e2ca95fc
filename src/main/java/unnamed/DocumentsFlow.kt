package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Forwards only notifications for the default compress tool, the default convert tool and merge.
 * Everything else is dropped.
 */
class DocumentsFlow(
    private val source: SharedFlow<TaskNotification>
) : Flow<TaskNotification> {

    override suspend fun collect(collector: FlowCollector<TaskNotification>) {
        source.collect(DocumentsFilterCollector(collector))
    }

    class DocumentsFilterCollector(
        private val downstream: FlowCollector<TaskNotification>
    ) : FlowCollector<TaskNotification> {

        override suspend fun emit(value: TaskNotification) {
            when (value.tool.getTool()) {
                in setOf(Tool.CompressGroup.Default.getTool(), Tool.ConvertGroup.Default.getTool()) + Tool.OrganizeGroup.MergeTool.action -> {
                    downstream.emit(value)
                }

                else -> Unit
            }
        }
    }
}
