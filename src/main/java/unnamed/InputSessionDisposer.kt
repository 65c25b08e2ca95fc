package unnamed

internal class InputSessionDisposer(
	private val inputSession: InputMethodRequestSession,
	private val platformSession: TextInputSessionHost
) : (Throwable?) -> Unit {
	override fun invoke(cause: Throwable?) {
		// Mark canceled before making any other changes.
		inputSession.apply {
			synchronized(stateLock) {
				disposed = true
				// detach all connections bound to this state
				val content = connections.content
				// Size is read once under the lock. References already cleared are skipped.
				val size = connections.size
				for (i in 0 until size) {
					(content[i] as WeakConnectionRef).get()?.disposeDelegate()
				}
				connections.clear()
			}
		}
		val controller = platformSession.textInputController
		// Clearing the current session before stopping input makes any stale gate fail its
		// identity check.
		controller.currentSession.set(null)
		controller.platformService.stopInput()
	}
}
