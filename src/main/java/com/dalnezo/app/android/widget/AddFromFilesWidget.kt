package com.dalnezo.app.android.widget

import android.content.Context
import android.widget.RemoteViews
import com.dalnezo.app.android.R
import com.dalnezo.app.android.tasks.DocumentTask
import unnamed.BaseWidget

/*
 * Add from files widget
 */
class AddFromFilesWidget : BaseWidget() {
    /**
     * Inflates the single-button layout and binds its w_add_files view to the FromFiles task; the
     * view id must exist in this layout.
     */
    override fun buildRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.add_from_files_widget).apply {
            setOnClickPendingIntent(R.id.w_add_files, createPendingIntent(context, DocumentTask.Create.FromFiles))
        }
    }
}
