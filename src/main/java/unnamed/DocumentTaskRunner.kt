package unnamed

import com.dalnezo.app.android.core.domain.entities.remote.Data
import com.dalnezo.app.android.core.domain.entities.remote.Result
import com.dalnezo.app.android.core.domain.entities.remote.Task
import com.dalnezo.app.android.core.domain.entities.remote.TaskOptions
import com.dalnezo.app.android.core.domain.entities.remote.TaskRemoteEntity
import com.dalnezo.app.android.core.domain.entities.remote.TaskResultEntity
import com.dalnezo.app.android.core.domain.exceptions.DocumentTaskFailedException
import kotlinx.coroutines.withTimeout
import java.util.UUID

class DocumentTaskRunner(
    val documentTasksEndpoint: DocumentTasksEndpoint,
) {
    val fallbackResult = TaskResultEntity(
        data = Data(
            result = Result(
                success = false,
                outputFiles = emptyList(),
                task = Task(""),
                errorFe = "error",
                error = "error")
        ),
        success = false
    )

    /**
     * Submits one task, waits up to three minutes for its result, and returns it only when the
     * server reports success; a timeout or failure throws instead.
     */
    suspend fun runTask(file: String, mode: TaskMode): TaskResultEntity {
        val taskID = UUID.randomUUID().toString()
        val groupID = UUID.randomUUID().toString()
        // taskID names the task, so ids differ per call and nothing is reused across tasks;
        // groupID is not sent.
        val task = TaskRemoteEntity(
            inputTokens = listOf(file),
            taskId = taskID,
            // options are picked by the mode's position in TaskMode
            taskOptions = when (mode.ordinal) {
                // Ordinals 1–3, 7, 9 and values past 13 send no options; reordering TaskMode
                // silently changes which options each mode gets.
                0, 6, 8, 10 -> TaskOptions(ocrType = OCR_SOLID)
                4 -> TaskOptions(null, "auto", "auto", "none")
                5 -> TaskOptions()
                11 -> TaskOptions(mode = PAGE_SPLITTER)
                12 -> TaskOptions(mode = "force")
                13 -> TaskOptions(mode = "off")
                else -> null
            },
            tool = mode.type
        )

        // 3 * 60 * 1000 = 180000 ms; exceeding it makes withTimeout throw a cancellation, so the
        // null check below is never reached by a timeout.
        val maxWaitTimeInMillis: Long = 3 * 60 * 1000L

        documentTasksEndpoint.submitTask(task)
        var result: TaskResultEntity? = null
        withTimeout(maxWaitTimeInMillis) {
            result = documentTasksEndpoint.fetchTaskResult(task)
        }

        // withTimeout either assigns result or throws, so result is set here.
        val res = result!!
        if (!res.data.result.success) {
            val errorFe = res.data.result.errorFe
            val error = res.data.result.error
            // The typed exception is built only when a front-end error key is present; otherwise a
            // bare failure is thrown.
            if (!errorFe.isNullOrEmpty()) {
                throw DocumentTaskFailedException.createException(
                    errorFe,
                    error
                )
            } else {
                throw DocumentTaskFailedException()
            }
        } else {
            return res
        }
    }

    companion object {
        const val OCR_SOLID = "solid-ocr"
        const val PAGE_SPLITTER = "pages"
    }
}
