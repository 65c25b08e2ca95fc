package unnamed

import android.view.View

class ViewBackPressCallback(
    val view: View,
    val handler: () -> Unit
) : View.OnAttachStateChangeListener, DestroyObserver {

    /**
     * Starts disabled and is enabled only while the view is attached to a window.
     */
    val backCallback = object : BackPressCallback(false) {
        override fun handleOnBackPressed() {
            handler()
        }
    }
    override fun onViewAttachedToWindow(attachedView: View) {
        require(view === attachedView)
        backCallback.isEnabled = true
    }

    override fun onViewDetachedFromWindow(detachedView: View) {
        require(view === detachedView)
        backCallback.isEnabled = false
    }

    /**
     * Removes the back callback, the attach listener and the lifecycle observer, so none outlives
     * the owner.
     */
    override fun onDestroy(owner: LifecycleHolder) {
        backCallback.remove()
        view.removeOnAttachStateChangeListener(this)
        view.findLifecycleHolder()?.lifecycle?.removeObserver(this)
    }
}
