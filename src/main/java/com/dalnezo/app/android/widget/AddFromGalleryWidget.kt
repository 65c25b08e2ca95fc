package com.dalnezo.app.android.widget

import android.content.Context
import android.widget.RemoteViews
import com.dalnezo.app.android.R
import com.dalnezo.app.android.tasks.DocumentTask
import unnamed.BaseWidget

/**
 * Home-screen shortcut whose only button opens the FromGallery creation task.
 */
class AddFromGalleryWidget : BaseWidget() {
    /**
     * The w_add_gallery id must exist in add_from_gallery_widget or the click binding is lost.
     */
    override fun buildRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, R.layout.add_from_gallery_widget).apply {
            setOnClickPendingIntent(R.id.w_add_gallery, createPendingIntent(context, DocumentTask.Create.FromGallery))
        }
    }
}
