package unnamed

import com.dalnezo.app.android.R

class TransitionStateHandler(
    val viewHolder: PreviewViews,
    val stateHolder: LazyRef<ThumbnailRendering>,
) : (Int) -> Unit {

    override fun invoke(id: Int) {
        with(viewHolder) {
            when (id) {
                R.id.start_fullscreen,
                R.id.prepare,
                -> backgroundView.elevation = PreviewElevation.twelveDp
                else -> backgroundView.elevation = PreviewElevation.fourteenDp
            }
            // The foreground always copies the background elevation.
            foregroundView.elevation = backgroundView.elevation

            // The finish path runs only on reaching R.id.end while the "animation_state" tag is
            // IN_PROGRESS. A missing tag counts as NOT_INITIALIZED, so no finish is reported.
            if (id == R.id.end &&
                (ViewTags.getTag(motion, "animation_state") as ObservableStateValue?
                    ?: ObservableStateValue.NOT_INITIALIZED) == ObservableStateValue.IN_PROGRESS
            ) {
                // The tag is moved to INITIALIZED before onFinished, so a repeated end transition
                // does not report twice.
                ViewTags.setTag(motion, "animation_state", ObservableStateValue.INITIALIZED)
                stateHolder.get().onFinished()
                firstImage.setImageBitmap(null)
                secondImage.setImageBitmap(null)
            }
        }
    }
}
