package unnamed

import android.graphics.drawable.Drawable

class DrawableImageListener(
    private val sourceInfo: TransitionSpec?,
    private val onImageLoaded: () -> Unit,
) : ResourceListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: ImageTarget<Drawable>,
        dataSource: DataSource,
    ): Boolean {
        target.show(
            resource,
            when (sourceInfo) {
                is TransitionSpec.CrossFade -> CrossFadeTransition(sourceInfo.durationMillis)
                null -> null
            }
        )
        // The callback runs only after the resource has been handed to the target, so listeners
        // can assume the image is already showing.
        onImageLoaded()
        // Returning true tells the loader this listener has handled display itself.
        return true
    }

    override fun onLoadCleared(error: LoadError?, target: ImageTarget<Drawable>) {}
}
