package unnamed

import android.content.Context
import android.os.Bundle

internal class AppWidgetSessionCreator(
    private val context: Context,
    private val appWidgetIdentifier: WidgetId,
    private val sessionState: GlanceWidget,
    private val extras: Bundle,
    private val sessionBlock: suspend (SessionRegistry, AppWidgetSession) -> Unit,
) : suspend (SessionRegistry) -> Unit {

    override suspend fun invoke(session: SessionRegistry) {
        val id = appWidgetIdentifier.appWidgetId
        val sessionName = SessionNames.forWidget(id)

        // Starts a session only when none runs under this widget's name, so repeat calls reuse it.
        if (!session.isSessionRunning(context, sessionName)) {
            val newSession = AppWidgetSession(sessionState, appWidgetIdentifier, extras)
            session.startSession(context, newSession)
        }

        // The name is recomputed from the same id, so this finds the session checked or started
        // above.
        sessionBlock(session, session.getSession(SessionNames.forWidget(id)) as AppWidgetSession)
    }
}
