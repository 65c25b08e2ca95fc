package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private suspend fun AnsweringNavigatorCoroutine(scope: CoroutineScope, id: String, value: suspend (CoroutineScope, PopResult) -> Unit, thiz: MutableState<Boolean>, index: MutableState<ScalarValue>, backStack: MutableState<KeyedEntry>) {
    var value1: PopResult? = null;
    val channel = backStack.value.currentRecord()!!;
    // Only the entry whose key matches id receives the result. Clearing the key first means the
    // result is taken once.
    if (id == channel.entryKey) {
        channel.entryKey = null;
        value1 = channel.resultChannel.receive();
    }
    if (value1 == null) {
        return;
    }
    thiz.value = false;
    // The flag is reset for any received result, but the callback runs only on a match.
    if (index.value.matchesValue(value1)) {
        value(scope, value1);
    }
    return;
}
