package unnamed

import unnamed.LogHelpers.log

/**
 * Turns one task notification into publisher events and log entries for the task's tool.
 */
internal class ProcessTaskNotificationsContinuation(
    private val service: DefaultDocumentsService,
    private val notification: TaskNotification) {

    suspend operator fun invoke() {

        val tool =
            notification.task.tool

        when(notification) {
            
            is TaskNotification.TaskStarted -> {
                
                // Listeners are told the task started before the log entry is written.
                service.toolNotificationPublisher.sendStarted(tool)

                service.logger.dispatch(
                    ErrorReport(
                        message = "Task started",
                        payload = buildMap {
                            put("notification", notification)
                        },
                        cause = null))
            } 
            
            is TaskNotification.TaskProgress -> {
                
            } 
            
            is TaskNotification.TaskFinished -> {
                
                val task =
                    notification.task

                when(val outcome = notification.outcome) {
                    
                    is TaskNotification.TaskFinished.TaskOutcome.TaskFailure -> {

                        // Failure is published before logging, so listeners learn the outcome even
                        // if logging throws.
                        service.toolNotificationPublisher.sendCompleted(tool = tool, successful = false)
                        
                        val result =
                            outcome.error

                        val logger =
                            service.logger

                        when(result) {
                            
                            is TaskResult.LocalFailure -> 
                                log(
                                    logger = logger,
                                    message = "Task encountered storage failure",
                                    context = buildMap {
                                        put("task", task)
                                        put("failure", outcome)
                                    },
                                    throwable = null)
                            
                            is TaskResult.UnexpectedFailure -> 
                                log(
                                    logger = logger,
                                    message = "Task encountered unexpected failure",
                                    context = buildMap {
                                        put("task", task)
                                        put("failure", outcome)
                                    },
                                    throwable = result.throwable)

                            else ->
                                log(
                                    logger = logger,
                                    message = "Task failed",
                                    context = buildMap {
                                        put("task", task)
                                        put("failure", outcome)
                                    },
                                    throwable = null)
                        }
                    }
                    
                    is TaskNotification.TaskFinished.TaskOutcome.Success -> {

                        val logger =
                            service.logger
                        
                        // On success the log entry comes first and the publisher event last, the
                        // reverse of the failure order.
                        log(
                            logger = logger,
                            message = "Task completed successfully",
                            context = buildMap {
                                put("task", task)
                                put("result", outcome)
                            },
                            throwable = null)

                        service.toolNotificationPublisher.sendCompleted(tool)
                    }
                }
            }
        }
    }
}
