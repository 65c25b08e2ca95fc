package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntity

/**
 * The selector is fixed at construction and picks which branch every invoke call runs; any unknown
 * selector returns Unit.
 */
class FunctionDispatcher(private val selector: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (selector) {
            0 -> {
                val it = o as Result2<*, *>
                // For a successful fetch the result is true when the remote document is not
                // usable.
                if (it is Result2.NetworkSuccess) {
                    val document = (it.value as RemoteDocumentStorageDocument)
                    !document.usable
                } else if (it is Result2.Failure) {
                    val networkError = it.error as NetworkError2
                    // A failure counts only when it is an HTTP 504; any other error yields false.
                    val gatewayTimeout = networkError is HttpError && networkError.code == 504
                    gatewayTimeout
                } else {
                    // Reached for any result that is neither a network success nor a failure.
                    throw InternalRuntimeException(0)
                }
            }
            1 -> {
                val it = o as dC1
                AccountUtils.mapResult(it.a)
            }
            2 -> {
                val builder = o as nH
                val emptyList = Sk0
                // All five JSON element kinds are registered with the same shared empty list.
                builder.a("JsonPrimitive", MR0(ElementBuilder(2)), emptyList)
                builder.a("JsonNull", MR0(CloseDefault(4)), emptyList)
                builder.a("JsonLiteral", MR0(ImageClickDefault(4)), emptyList)
                builder.a("JsonObject", MR0(BackDefault(4)), emptyList)
                builder.a("JsonArray", MR0(MultiCaseSupplier(3)), emptyList)
                Unit
            }
            3 -> Unit
            4 -> {
                val entity = o as DocumentEntity
                // Both arguments are passed as null.
                entity.createWithOperation(null, null)
            }
            5 -> {
                val it = o as StateMachine.State.Active
                it.onAction.invoke(StateMachine.State.Active.Action.Triggered)
                Unit
            }
            else -> Unit
        }
    }
}
