package unnamed

/**
 * Turns one task notification into publisher events and log entries for the task's tool.
 */
internal class ProcessTaskNotificationsContinuation(
    private val service: DefaultDocumentsService,
    private val notification: TaskNotification) {

    operator fun invoke() {

        val tool =
            notification.task.tool

        when(notification) {
            
            is TaskNotification.TaskStarted -> {
                
                // Listeners are told the task started before the log entry is written.
                service.toolNotificationPublisher.sendStarted(tool)

                service.logger.dispatch(
                    ErrorReport(
                        message = "Task started",
                        properties = buildMap {
                            put("notification", notification)
                        },
                        throwable = null))
            } 
            
            is TaskNotification.TaskNotificationOther -> {
                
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
                            outcome.result

                        val logger =
                            service.logger

                        when(result) {
                            
                            is TaskResult.StorageFailure -> 
                                log(
                                    logger = logger,
                                    message = "Task encountered storage failure",
                                    properties = buildMap {
                                        put("task", task)
                                        put("failure", outcome)
                                    },
                                    throwable = null)
                            
                            is TaskResult.TaskFailure -> 
                                log(
                                    logger = logger,
                                    message = "Task encountered unexpected failure",
                                    properties = buildMap {
                                        put("task", task)
                                        put("failure", outcome)
                                    },
                                    throwable = result.throwable)

                            else ->
                                log(
                                    logger = logger,
                                    message = "Task failed",
                                    properties = buildMap {
                                        put("task", task)
                                        put("failure", outcome)
                                    },
                                    throwable = null)
                        }
                    }
                    
                    is TaskNotification.TaskFinished.TaskOutcome.TaskSuccess -> {

                        val logger =
                            service.logger
                        
                        // On success the log entry comes first and the publisher event last, the
                        // reverse of the failure order.
                        log(
                            logger = logger,
                            message = "Task completed successfully",
                            properties = buildMap {
                                put("task", task)
                                put("result", outcome)
                            },
                            throwable = null)

                        service.toolNotificationPublisher.sendSucceeded(tool)
                    }
                }
            }
        }
    }
}
