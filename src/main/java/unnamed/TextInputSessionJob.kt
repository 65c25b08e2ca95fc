package unnamed

class TextInputSessionJob(
    val interceptor: CoroutineLauncher2,
    val inputSessionFlow: SessionFlow,
    val inputScope: InputScope,
) {
    /**
     * Every path ends in a throw, so this never returns normally.
     */
    suspend fun run(): Nothing {
        // The producer always fails, so the flow never emits a session.
        val sessions = FlowBuilders.fromProducer {
            throw NullPointerException()
        }
        FlowCollection.collect(sessions) { session: InputSession ->
            session.start()
        }
        // Reached only if collection completes, which is treated as an error.
        throw IllegalStateException("Interceptors flow should never terminate.")
    }
}
