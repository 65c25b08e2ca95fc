/*
 * Base for home-screen widgets: a subclass builds the RemoteViews, each host update pushes the
 * same views to every widget id, and createPendingIntent gives buttons intents that open an
 * activity by class name.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.dalnezo.app.android.tasks.DocumentTask

/**
 * A home-screen widget: on each update from the widget host it hands the host its views, whose
 * buttons open their tool in the app's tool flow, as the app's launcher shortcuts do, or their group
 * in the home, which lists the group's tools.
 */
abstract class BaseWidget : AppWidgetProvider() {

    abstract fun buildRemoteViews(context: Context): RemoteViews

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetManager.updateAppWidget(appWidgetIds, buildRemoteViews(context))
    }

    /** Opens the tool flow on [task], whose name is the tool's key, or the home for a group (its category's companion). */
    fun createPendingIntent(context: Context, task: DocumentTask): PendingIntent {
        // A task whose class is a companion object opens HomeActivity, and any other opens
        // ToolFlowActivity; both receive the task's simpleName as EXTRA_SHORTCUT_ID. NEW_TASK is
        // required when starting an activity from outside one, and CLEAR_TOP drops activities
        // above an existing instance of the target.
        val intent = Intent()
            .setClassName(context, if (task::class.isCompanion) HOME_ACTIVITY else TOOL_FLOW_ACTIVITY)
            .putExtra(Intent.EXTRA_SHORTCUT_ID, task.simpleName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // One request code per task, so the buttons of one widget keep their own intents.
        return PendingIntent.getActivity(
            context,
            task.simpleName.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    companion object {
        /**
         * Named by string, so moving or renaming these activities breaks the buttons without a
         * compile error.
         */
        const val TOOL_FLOW_ACTIVITY = "com.dalnezo.app.android.features.tools_flow.ToolFlowActivity"
        const val HOME_ACTIVITY = "com.dalnezo.app.android.home.HomeActivity"
    }
}
