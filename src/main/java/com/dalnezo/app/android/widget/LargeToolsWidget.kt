package com.dalnezo.app.android.widget

import android.content.Context
import android.widget.RemoteViews
import com.dalnezo.app.android.R
import com.dalnezo.app.android.tasks.DocumentTask
import unnamed.BaseWidget

/**
 * Large tools widget
 */
class LargeToolsWidget : BaseWidget() {
    override fun buildRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.large_tools_widget).apply {
            // Each pair maps a view id in large_tools_widget to the task its tap launches. A pair
            // whose id is missing from the layout leaves that button without a click action, and a
            // repeated id keeps only the last task set.
            arrayOf(
                R.id.w_scan to DocumentTask.Create.FromScan,
                R.id.w_add_files to DocumentTask.Create.FromFiles,
                R.id.w_add_pics to DocumentTask.Create.FromGallery,
                R.id.w_compress to DocumentTask.Compress.Group,
                R.id.w_convert_to_pdf to DocumentTask.Convert.ToPdf.Group,
                R.id.w_convert_from_pdf to DocumentTask.Convert.FromPdf.Group,
                R.id.w_merge to DocumentTask.Organize.Merge,
                R.id.w_edit to DocumentTask.Edit.Annotate
            ).forEach { (id, task) ->
                setOnClickPendingIntent(id, createPendingIntent(context, task))
            }
        }
    }
}
