package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ToolFlowDelayedStateSetter(private val resultState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is set 50 ms later. If the scope is cancelled during the delay, it stays
        // unchanged.
        delay(50L)

        resultState.value = true
    }
}
