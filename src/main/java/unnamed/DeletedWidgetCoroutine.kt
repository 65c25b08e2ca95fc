package unnamed

class DeletedWidgetCoroutine(private val owner: AppWidgetHandle) {

    suspend operator fun invoke(sessions: WidgetSessions) {
        // The session key comes from the widget id, so each widget closes only its own session.
        val key = WidgetSessionKeys.keyFor(owner.widgetId)
        sessions.close(key)
    }
}
