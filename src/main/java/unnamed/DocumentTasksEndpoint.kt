/*
 * Declares the two calls of the task backend: one to submit a task and one to wait for its result.
 * Both send the same task body.
 */
package unnamed

import com.dalnezo.app.android.core.domain.entities.remote.TaskRemoteEntity
import com.dalnezo.app.android.core.domain.entities.remote.TaskResultEntity
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's document tasks: a task is submitted with its input tokens and options, and its result is
 * fetched once it has run.
 */
interface DocumentTasksEndpoint {
    /**
     * Returns Unit, so the reply body is not read. A call either completes or throws.
     */
    @POST("/v1/tasks")
    suspend fun submitTask(@Body task: TaskRemoteEntity)

    /** Waits on the server until the task has run. */
    @POST("/v1/tasks/result")
    suspend fun fetchTaskResult(@Body task: TaskRemoteEntity): TaskResultEntity
}
