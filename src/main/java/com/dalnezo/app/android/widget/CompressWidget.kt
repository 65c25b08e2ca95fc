package com.dalnezo.app.android.widget

import android.content.Context
import android.widget.RemoteViews
import com.dalnezo.app.android.R
import com.dalnezo.app.android.tasks.DocumentTask
import unnamed.BaseWidget

/**
 * Compress widget
 */
class CompressWidget : BaseWidget() {
    /**
     * Binds w_compress to the Compress group task rather than a single compress option.
     */
    override fun buildRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.compress_widget).apply {
            setOnClickPendingIntent(R.id.w_compress, createPendingIntent(context, DocumentTask.Compress.Group))
        }
    }
}
