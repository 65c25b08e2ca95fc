package com.dalnezo.app.android.widget

import android.content.Context
import android.widget.RemoteViews
import com.dalnezo.app.android.R
import com.dalnezo.app.android.tasks.DocumentTask
import unnamed.BaseWidget

/**
 * Convert from PDF widget
 */
class ConvertFromPdfWidget : BaseWidget() {
    /**
     * Binds w_convert_from_pdf to the FromPdf group task, so the user picks the target format
     * after tapping.
     */
    override fun buildRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.convert_from_pdf_widget).apply {
            setOnClickPendingIntent(R.id.w_convert_from_pdf, createPendingIntent(context, DocumentTask.Convert.FromPdf.Group))
        }
    }
}
