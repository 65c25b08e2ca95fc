package com.dalnezo.app.android.editor.esign.overlay

import android.graphics.drawable.Drawable
import com.dalnezo.app.android.core.domain.models.SignatureFile
import unnamed.ImageDataSource
import unnamed.ImageLoadException
import unnamed.ImageRequestListener
import unnamed.ImageTarget
import unnamed.Logger

class SignatureLoadListener(private val file: SignatureFile) : ImageRequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: ImageTarget<Drawable>,
        dataSource: ImageDataSource
    ): Boolean {
        // Returning false lets Glide put the drawable into the target itself.
        return false
    }

    override fun onLoadFailed(e: ImageLoadException?, target: ImageTarget<Drawable>) {
        // A failure is only logged; e may be null, and the file is included to identify which
        // image failed.
        Logger.error(e, "Signature load image failed: $file")
    }

}
