package unnamed

import kotlinx.coroutines.flow.StateFlow

/** A state flow handed out without its value type. */
class StateFlowHolder(val stateFlow: StateFlow<Any?>)
