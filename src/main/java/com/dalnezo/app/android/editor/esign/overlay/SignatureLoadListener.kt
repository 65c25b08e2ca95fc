package com.dalnezo.app.android.editor.esign.overlay

import android.graphics.drawable.Drawable
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.bumptech.glide.load.DataSource as ImageDataSource
import com.bumptech.glide.load.engine.GlideException as ImageLoadException
import com.bumptech.glide.request.RequestListener as ImageRequestListener
import com.bumptech.glide.request.target.Target as ImageTarget
import unnamed.Logger

class SignatureLoadListener(private val file: SignatureFile) : ImageRequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: ImageTarget<Drawable>,
        dataSource: ImageDataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide put the drawable into the target itself.
        return false
    }

    override fun onLoadFailed(e: ImageLoadException?, model: Any?, target: ImageTarget<Drawable>, isFirstResource: Boolean): Boolean {
        // A failure is only logged; e may be null, and the file is included to identify which
        // image failed.
        Logger.error(e, "Signature load image failed: $file")
        // false lets Glide show the error drawable, as for any failed request.
        return false
    }

}
