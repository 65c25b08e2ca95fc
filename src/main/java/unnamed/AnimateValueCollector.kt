package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Starts a separate animation coroutine for each value the flow emits.
 */
class AnimateValueCollector(
  val flow: FlowSource<Any>,
  val state: AnimatableState<Any, Any>,
  val startState: StateFlow<Any>,
  val endState: StateFlow<Any>,
) {

  suspend fun collect(scope: CoroutineScope) {
    for (value in flow) {
      // Prefer a newer value that is already queued over the one just received.
      val maybeaValue = flow.value().unwrapValue()
      val target = maybeaValue ?: value

      val localEndState = endState
      val localStartState = startState
      val localState = state
      // Launches rather than waits, so several animations can run at once.
      scope.launch {
        AnimateValueUpdater(
          value = target,
          state = localState,
          startState = localStartState,
          endState = localEndState,
        ).update()
      }
    }
  }
}
