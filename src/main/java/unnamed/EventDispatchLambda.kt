package unnamed

import unnamed.ProcessingScreen.State.InProgress.InProgressEvent

/**
 * Behaviour is chosen by kind: 0 to 3 are handled explicitly, and any other value treats the
 * argument as an in-progress event.
 */
internal class EventDispatchLambda(val value: Any, val kind: Int) : (Any?) -> Any {
    override fun invoke(argument: Any?): Any {
        return when (kind) {
            0 ->
            {
                argument as EventHandlers.ActionContext
                val selection = value as ItemSelectionState
                // A fresh payload is built from the selection's fields and replaces the context
                // state.
                argument.state = SelectionPayload(selection.items, selection.selectedIndex, selection.label, selection.enabled)
                Unit
            }
            1 -> (value as () -> Unit).invoke()
            2 ->
            {
                argument as ReadinessCheck
                val ready = argument.isReady()
                val isIdle = ready
                (value as ObservableValue<Boolean>).value = isIdle
                Unit
            }
            3 -> argument.let {
                it as Int
                // Yields "name: serialName" for the element at the given index; an out-of-range
                // index throws.
                val classSerialDescriptor = value as SerialDescriptorImpl
                "${classSerialDescriptor.elementNames[it]}: ${classSerialDescriptor.elementDescriptors[it].serialName}"
            }
            else -> argument.let {
                it as InProgressEvent
                when (it) {
                    InProgressEvent.MoveToBackgroundEvent -> (value as InProgressEventHandler).navigator.navigate(null)
                    else -> {
                        // Only the move-to-background event is handled; every other in-progress
                        // event ends here with an exception.
                        throw InternalRuntimeException(0)
                    }
                }
                Unit
            }
        }
    }
}
