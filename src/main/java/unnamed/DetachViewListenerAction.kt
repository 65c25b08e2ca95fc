package unnamed

/**
 * Unregisters both listeners from the same view in one call.
 */
class DetachViewListenerAction(
    val view: ScanCameraView,
    val attachListener: AttachStateListener,
    val detachListener: OnDetachListener,
) : () -> Unit {

    override fun invoke() {
        view.removeOnAttachStateChangeListener(attachListener)
        view.removeOnDetachListener(detachListener)
    }

}
