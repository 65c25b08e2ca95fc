package com.dalnezo.app.android.widget

import android.content.Context
import android.widget.RemoteViews
import com.dalnezo.app.android.R
import com.dalnezo.app.android.tasks.DocumentTask
import unnamed.BaseWidget

/*
 * Scan widget
 */
class ScanWidget : BaseWidget() {
    /**
     * Binds w_scan to the FromScan creation task, as the tools widgets do for their scan button.
     */
    override fun buildRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.scan_widget).apply {
            setOnClickPendingIntent(R.id.w_scan, createPendingIntent(context, DocumentTask.Create.FromScan))
        }
    }
}
