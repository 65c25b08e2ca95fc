package unnamed

/**
 * Ignores the session manager scope and sends the named action event.
 */
fun triggerAction(onAction: String): suspend (SessionManagerScope, AppWidgetScope) -> Unit = { _, scope ->
    scope.sendEvent(AppWidgetScope.Action(onAction))
}
