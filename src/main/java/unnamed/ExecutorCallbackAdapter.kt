package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda

class ExecutorCallbackAdapter(val executor: ExecutorService, function: Function0<*>
) : CallbackFuture.Resolver {
    val block: Lambda = function as Lambda

    override fun attachCompleter(it: CallbackFuture.Completer<Any?>): Any {
        val cancelled = AtomicBoolean(false)
        // Cancelling only sets the flag handed to the runnable, and nothing interrupts work
        // already on the executor.
        it.addCancellationListener({ cancelled.set(true) }, DirectExecutor.INSTANCE)
        executor.execute(CompletingRunnable(cancelled, it, block as Function0<*>))
        return Unit
    }
}
