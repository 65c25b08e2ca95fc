package unnamed

class RemoteTaskCoroutine(val owner: RemoteTaskClient, val taskId: String) : suspend (Int) -> Any? {
    override suspend fun invoke(attempt: Int): Any? {
        // The attempt number is ignored; every attempt fetches the same task id.
        return owner.fetchTask(taskId)
    }
}
