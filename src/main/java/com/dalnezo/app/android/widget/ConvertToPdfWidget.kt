package com.dalnezo.app.android.widget

import android.content.Context
import android.widget.RemoteViews
import com.dalnezo.app.android.R
import com.dalnezo.app.android.tasks.DocumentTask
import unnamed.BaseWidget

/**
 * Convert to PDF widget
 */
class ConvertToPdfWidget : BaseWidget() {
    /**
     * Binds w_convert_to_pdf to the ToPdf group task, leaving the source format choice for later.
     */
    override fun buildRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.convert_to_pdf_widget).apply {
            setOnClickPendingIntent(R.id.w_convert_to_pdf, createPendingIntent(context, DocumentTask.Convert.ToPdf.Group))
        }
    }
}
