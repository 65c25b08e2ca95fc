package unnamed

import kotlin.coroutines.CoroutineContext

class SelectRegisterFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionAdapter(arity, owner, name, signature, flags), BindingInflater {

    override fun registerSelect(p1: Any?, p2: Any?, p3: Any?): Any {
        val receiver = p1 as OnTimeoutClause
        val select = p2 as SelectClauseInstance
        val timeout: Long = receiver.timeoutMillis

        // A timeout of zero or less selects the clause at once, without scheduling anything.
        if (timeout <= 0) {
            select.accept(Unit)
        } else {
            val task = IndexedRunnable(2, select, receiver)
            val context: CoroutineContext = (select as SelectRunner).context
            // The returned handle is kept on the select so the pending timeout can be disposed
            // when another clause wins.
            select.disposable = Delays.delayOf(context).scheduleTimeout(timeout, task, context)
        }

        return Unit
    }

    companion object {
        @JvmField
        val REGISTER_FUNCTION = SelectRegisterFunction(3, OnTimeoutClause::class.java, "register",
            "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0)
    }
}
