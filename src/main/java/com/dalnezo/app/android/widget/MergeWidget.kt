package com.dalnezo.app.android.widget

import android.content.Context
import android.widget.RemoteViews
import com.dalnezo.app.android.R
import com.dalnezo.app.android.tasks.DocumentTask
import unnamed.BaseWidget

/**
 * Merge widget
 */
class MergeWidget : BaseWidget() {
    /**
     * The w_merge button launches Organize.Merge, the same task the large tools widget binds to
     * its merge button.
     */
    override fun buildRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.merge_widget).apply {
            setOnClickPendingIntent(R.id.w_merge, createPendingIntent(context, DocumentTask.Organize.Merge))
        }
    }
}
