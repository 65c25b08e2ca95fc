package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Never resumes normally. It stays suspended until cancelled, and cancellation runs
 * InputSessionDisposer.
 */
internal suspend fun startInputMethodCoroutine(
	inputSession: InputMethodRequestSession,
	platformSession: TextInputSessionHost
): Nothing = suspendCancellableCoroutine {
	val controller = platformSession.textInputController
	val platformService = controller.platformService
	platformService.startInput()
	val activeSession = ActiveCallbackGate(controller, platformService)
	// reportCursorRect only reports through the gate registered here.
	controller.currentSession.set(activeSession)
	it.invokeOnCancellation(InputSessionDisposer(inputSession, platformSession))
}
