package com.dalnezo.app.android.widget

import android.content.Context
import android.widget.RemoteViews
import com.dalnezo.app.android.R
import com.dalnezo.app.android.tasks.DocumentTask
import unnamed.BaseWidget

/*
 * Edit widget
 */
class EditWidget : BaseWidget() {
    /**
     * The w_edit button launches Edit.Annotate; the large tools widget maps its w_edit view to the
     * same task.
     */
    override fun buildRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.edit_widget).apply {
            setOnClickPendingIntent(R.id.w_edit, createPendingIntent(context, DocumentTask.Edit.Annotate))
        }
    }
}
