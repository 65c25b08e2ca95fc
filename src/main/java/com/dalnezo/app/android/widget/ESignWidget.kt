package com.dalnezo.app.android.widget

import android.content.Context
import android.widget.RemoteViews
import com.dalnezo.app.android.R
import com.dalnezo.app.android.tasks.DocumentTask
import unnamed.BaseWidget

/*
 * E-sign widget
 */
class ESignWidget : BaseWidget() {
    /**
     * The w_esign button launches the Edit.Sign task, which sits under the Edit tasks.
     */
    override fun buildRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.e_sign_widget).apply {
            setOnClickPendingIntent(R.id.w_esign, createPendingIntent(context, DocumentTask.Edit.Sign))
        }
    }
}
