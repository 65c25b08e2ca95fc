package unnamed

@DebugMetadata(c = "androidx.compose.runtime.SnapshotStateKt__ProduceStateKt\$produceState\$1\$1", f = "ProduceState.kt", l = [77], m = "invokeSuspend")
class ProduceStateCoroutine(val state: MutableState<Any?>,
                            val producer: suspend (ProduceStateScope<Any?>) -> Unit) :
        suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The producer writes into state through a scope that shares this coroutine's context.
        producer(ProduceStateScopeImpl(state, scope.coroutineContext))
    }
}
