package unnamed

import android.view.View

class LifecycleAttachListener(
    val attachedView: View,
    val parentLifecycleOwner: LifecycleOwner,
    val decorView: View,
    val callback: OverlayDialog
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // The listener removes itself first, so later attachments do not register another
        // observer.
        attachedView.removeOnAttachStateChangeListener(this)
        val parentLifecycle = parentLifecycleOwner.lifecycle
        val detachObserver = DetachObserver(callback)
        parentLifecycle.addObserver(detachObserver)
        // Reads the shared view cache so its holder is initialised
        ViewCompatCache.views
        // If the decor view is already detached, no detach event will come, so the observer is
        // dropped at once.
        if (!decorView.isAttachedToWindow) {
            parentLifecycle.removeObserver(detachObserver)
            return
        }
        decorView.addOnAttachStateChangeListener(DecorDetachListener(decorView, parentLifecycle, detachObserver))
    }

    override fun onViewDetachedFromWindow(view: View) = Unit
}
