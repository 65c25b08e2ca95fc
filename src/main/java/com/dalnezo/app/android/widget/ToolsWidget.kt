package com.dalnezo.app.android.widget

import android.content.Context
import android.widget.RemoteViews
import com.dalnezo.app.android.R
import com.dalnezo.app.android.tasks.DocumentTask
import unnamed.BaseWidget

/*
 * Small shortcuts widget (scan, files, pics, compress)
 */
class ToolsWidget : BaseWidget() {
    override fun buildRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.tools_widget).apply {
            // The same pairs as the first four of the large tools widget. Every id listed must
            // exist in tools_widget, and each view keeps only the last pending intent set on it.
            arrayOf(
                R.id.w_scan to DocumentTask.Create.FromScan,
                R.id.w_add_files to DocumentTask.Create.FromFiles,
                R.id.w_add_pics to DocumentTask.Create.FromGallery,
                R.id.w_compress to DocumentTask.Compress.Group
            ).forEach { (id, task) ->
                setOnClickPendingIntent(id, createPendingIntent(context, task))
            }
        }
    }
}
